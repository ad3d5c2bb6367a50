/*
 * Loads a list of tutoring types from the server and shows them in a grid. Tapping a grid cell
 * opens a news list for that type. On view creation, getTypeData posts a DES-encoded JSON request
 * with action "get_NewsType" and keeps only entries whose flag is "1" in Temp_TypeList. showType
 * then builds a fresh adapter over that list and wires the clicks. Pull-to-refresh repeats the
 * same request, and the listener's onFinally callback stops the refresh spinner. Tapping the GIF
 * image opens MingShiListActivity, and the root view's visibility follows the host's menu
 * visibility.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.main_activity.MingShiListActivity;
import com.talnovex.ttjj.main_activity.NewsListActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.FuDaoTypeAdapter;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Fragment_PeiXunFuDao extends Fragment {


    /**
     * Replaced by each getTypeData call, so it refers only to the most recently built request.
     */
    public Request mRequest;
    private SharedPreferences sp;


    @BindView(R.id.gv_list)
    GridView gvList;
    @BindView(R.id.lay_luntan)
    LinearLayout layLuntan;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.img_gif)
    GifImageView imgGif;


    public Fragment_PeiXunFuDao() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment needs no saved state to rebuild.
     */
    public static Fragment_PeiXunFuDao instantiation() {
        return new Fragment_PeiXunFuDao();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_peixunfudao, container, false);
        // Binding must happen here, before onViewCreated, because init, getTypeData and showType
        // all dereference swipeCon, imgGif and gvList.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        // The type list is requested every time the view is created, so a recreated view fetches
        // it again rather than reusing Temp_TypeList.
        getTypeData();



    }

    private void init() {

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTypeData();

            }
        });
        imgGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), MingShiListActivity.class));

            }
        });
    }

    /**
     * Builds the payload {"action":"get_NewsType"}, encodes it with DESUtil.encode under
     * Params.Temp_key, and adds the result as the form parameter "str" of a POST to HttpIp.BaseIp.
     * If encode throws, the catch is empty and the request is still queued, without "str".
     */
    private void getTypeData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_NewsType");

        String json = jsonObject.toString();

        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsTypeM>(getActivity(), true, NewsTypeM.class) {

            @Override
            public void doWork(NewsTypeM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // The list is cleared before refilling, so a refresh replaces the types
                    // instead of appending. For example, entries flagged 1,0,1,1,0 leave three
                    // types.
                    Temp_TypeList.clear();
                    for (int i = 0; i < data.getData().size(); i++) {
                        // An entry with a null flag throws here; the catch below then ends the
                        // loop early, and showType is not reached for that response.
                        if (data.getData().get(i).getFlag().equals("1")) {
                            Temp_TypeList.add(data.getData().get(i));
                        }
                    }

                    showType();
                } catch (Exception e) {
                    System.out.print("");
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Stops the pull-to-refresh spinner that onRefresh started.
                swipeCon.setRefreshing(false);

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

        }, true, false);
    }

    /**
     * Written only by doWork and read by the grid's click listener by position. The list order
     * must therefore match the order the adapter displays for clicks to open the right type.
     */
    private List<NewsTypeM.DataBean> Temp_TypeList = new ArrayList<>();

    private void showType() {

        try {
            // A new adapter is built on every successful load. The click listener is re-set with
            // it, so both always refer to the current Temp_TypeList.
            FuDaoTypeAdapter typeAdapter = new FuDaoTypeAdapter(getActivity(), Temp_TypeList);
            gvList.setAdapter(typeAdapter);
            gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), NewsListActivity.class);
                    // NewsListActivity receives the tapped type's "id" and "name" extras.
                    intent.putExtra("id", Temp_TypeList.get(position).getId());
                    intent.putExtra("name", Temp_TypeList.get(position).getName());
                    startActivity(intent);


                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // When the host marks this fragment's menu invisible, the root view is set to GONE, and it
        // is made VISIBLE again when the menu is shown. Before the view exists, getView() returns
        // null and nothing changes.
        super.setMenuVisibility(menuVisible);
        View view = getView();
        if (view != null) {
            view.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
