/*
 * Loads a paged list with action "get_teacher2", sending the stored uid, the page number and an
 * empty keyword. The page counter ye starts at 0 and is incremented before each request, so the
 * first request asks for page 1. Each page's results are appended to the adapter. Load-more asks
 * for the next page, and pull-to-refresh clears the list and starts again from page 1. A page with
 * fewer than 5 items marks the list as finished.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.talnovex.ttjj.ttjjadapter.HuDongListAdapter;
import com.talnovex.ttjj.ttjjbean.HuDongListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 专家
 */
public class Fragment_ZhuanJia extends Fragment {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private WrapContentLinearLayoutManager linearLayoutManager;

    private HuDongListAdapter adapter;
    /**
     * Holds only the most recently fetched page; getData clears it before each request.
     */
    private List<HuDongListM.DataBean> Temp_List=new ArrayList<>();


    private SharedPreferences sp;

    /**
     * Number of the last page requested; 0 means nothing has been requested yet.
     */
    private int ye=0;//当前第几页
    /**
     * The action name sent in every request.
     */
    private String role="get_teacher2";
    public Request mRequest;




    public static Fragment_ZhuanJia instantiation() {
        return new Fragment_ZhuanJia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_hu_dong_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info",Context.MODE_PRIVATE);
        init();
        // The spinner is turned on for the first load, and onFinally turns it off.
        swipeCon.setRefreshing(true);
        getData();

    }

    private void init() {

        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new HuDongListAdapter(getActivity());
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FCA21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Each load-more calls getData, which advances ye to the next page.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh empties the adapter and resets ye to 0, so the following getData
                // requests page 1 again.
                if(adapter!=null){
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                Temp_List.clear();
                ye=0;
                swipeCon.setRefreshing(true);
                getData();

            }
        });

    }

    /**
     * Increments ye first and then builds the request. For example, after pages 1 and 2 have
     * loaded, ye is 2, so this call sends page 3.
     */
    private void getData() {
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", role);
        jsonObject.addProperty("uid", sp.getString("uid",""));
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword","");
        final String key = Params.Temp_key;
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<HuDongListM>(getActivity(), true, HuDongListM.class) {
                    @Override
                    public void doWork(HuDongListM data, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            // If the response has no data list, the exception is swallowed and
                            // showData is skipped.
                            Temp_List.addAll(data.getData());
                            showData();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        swipeCon.setRefreshing(false);

                        // Fewer than 5 items in the current page, for example 3, shows the no-more
                        // state. This includes a page that added nothing, because Temp_List was
                        // cleared before the request.
                        if(Temp_List.size()<5){//如果小于5 就不加载，直接关闭
                            lvList.showNoMore();
                        }
                    }
                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                    }
                }
                , true, false);

    }

    /**
     * Appends the current page to the adapter. On page 1 it also scrolls back to the top, so a
     * refreshed list starts at its first item.
     */
    private void showData() {
        try {

            adapter.addAll(Temp_List);
            if(ye==1){
                linearLayoutManager.scrollToPositionWithOffset(0,0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows or hides the root view to match the tab's visibility; if there is no view yet, nothing
     * changes.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (getView() != null) {
            if (isVisibleToUser) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }

        if (getView() == null || !isVisibleToUser) {

        }

    }






    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }
}
