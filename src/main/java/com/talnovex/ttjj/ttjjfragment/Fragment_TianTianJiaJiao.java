/*
 * Shows a paged, searchable and sortable news list in a RefreshRecyclerView. getData increments
 * the page counter ye and posts an encoded "get_NewsN" request carrying ye, the search box text
 * and orderby, then appends the returned page to the adapter. Selecting a tab, pulling to refresh
 * and pressing the search key all reset paging: they clear the adapter, set ye to 0 and call
 * getData. The load-more action calls getData without a reset, so it fetches the next page.
 * Temp_List holds only the latest page, and onFinally uses its size to decide whether more pages
 * exist.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.NewsListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing the editor-action interface lets the search box register this fragment directly as
 * its listener.
 */
public class Fragment_TianTianJiaJiao extends Fragment implements TextView.OnEditorActionListener {

    public Request mRequest;
    private SharedPreferences sp;
    /**
     * Accumulates every page loaded since the last reset, while Temp_List holds only the newest
     * page.
     */
    private NewsListAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.toolbar_taborder)
    TabLayout toolbarTaborder;
    @BindView(R.id.et_tsearch)
    EditText etTsearch;



    public Fragment_TianTianJiaJiao() {
        // Required empty public constructor
    }

    public static Fragment_TianTianJiaJiao instantiation() {
        return new Fragment_TianTianJiaJiao();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tiantianjiajiao, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        // The spinner is shown by hand for the first load; onFinally hides it.
        swipeCon.setRefreshing(true);
        getData();
        etTsearch.setOnEditorActionListener(this);


    }

    private void init() {
        toolbarTaborder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to orderby "0", "1" and "2"; any other position
                // keeps the previous value.
                switch (tab.getPosition()) {
                    case 0:
                        orderby = "0";
                        break;
                    case 1:
                        orderby = "1";
                        break;
                    case 2:
                        orderby = "2";
                        break;
                }
                // adapter is assigned further down in init, so a tab event before that point would
                // otherwise dereference null.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                // Set to 0 rather than 1 because getData increments ye before sending, so the
                // reset request asks for page 1.
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new NewsListAdapter(getActivity());
        // Three ARGB colors for the list's refresh indicator.
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // Calls getData without resetting ye, so the page advances: after page 1 has loaded, this
        // requests page 2.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();

            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });

    }

    /**
     * Sent as a string in every request; "0" matches the first tab being selected initially.
     */
    private String orderby = "0";

    private void getData() {
        // The page number is advanced before the request is built. For example, after a reset ye
        // goes 0 to 1, and two load-mores later it is 3.
        ye++;
        // Emptied so that Temp_List, and the size check in onFinally, reflect only this page.
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);


        JsonObject json = new JsonObject();
        json.addProperty("action", "get_NewsN");
        json.addProperty("id", "0");
        json.addProperty("page", ye);
        // The keyword is read when each request is built, so load-more pages keep the search text
        // currently in the box.
        json.addProperty("keyword", etTsearch.getText().toString());
        json.addProperty("site", "2");
        json.addProperty("uid", "0");
        json.addProperty("level", "0");
        json.addProperty("levelid", "0");
        json.addProperty("orderby", orderby);
        String jsonStr = json.toString();

        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {
            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // The page is collected into Temp_List first; showData then appends it to the
                    // adapter.
                    Temp_List.addAll(data.getData());
                    showData();

                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A page shorter than 8 items is treated as the last one. For example, 5 items
                // calls showNoMore, while 8 or more leaves load-more active. A failed request
                // leaves Temp_List empty (size 0), which also counts as no more.
                if (Temp_List.size() < 8) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

        }, true, false);
    }

    /**
     * The last page number requested; 0 means nothing has been requested since the last reset.
     */
    private int ye = 0;
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();

    private void showData() {
        try {
            adapter.addAll(Temp_List);
            // ye equal to 1 means this is the first page after a reset, so the list is scrolled
            // back to the top to show the new results from the start.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);//置顶
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Sets the root view to GONE while the host marks this fragment's menu invisible, and back
        // to VISIBLE otherwise. There is no effect before the view exists.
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


    /**
     * Posts "get_NewsRandom" with an empty keyword and no page, and appends the returned items
     * straight to the adapter without going through Temp_List or ye.
     */
    private void getRomData() {

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);


        JsonObject json = new JsonObject();
        json.addProperty("action", "get_NewsRandom");
        json.addProperty("id", "0");
        json.addProperty("keyword", "");
        json.addProperty("site", "2");
        json.addProperty("uid", "0");
        json.addProperty("level", "0");
        json.addProperty("levelid", "0");
        json.addProperty("orderby", orderby);
        String jsonStr = json.toString();

        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {
            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    adapter.addAll(data.getData());
                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Chains into the normal paged load, so the random items appear ahead of the first
                // page of getData results.
                getData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);


            }

        }, true, false);
    }



    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. It resets paging and reloads with the current box
        // text. Other actions return false, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            swipeCon.setRefreshing(true);
            ye = 0;
            adapter.clear();
            adapter.notifyDataSetChanged();
            getData();
            return true;
        }
        return false;
    }
}
