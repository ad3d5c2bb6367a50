/*
 * Shows a paged, pull-to-refresh list of interaction items fetched with the "get_teacher" action.
 * Once the view is bound, getData posts a JSON body for the next page number, encoded with
 * DESUtil. Its callback fills Temp_List, and showData appends that page to the adapter. Swipe
 * refresh clears the adapter, Temp_List and the page counter before reloading, while reaching the
 * end of the list calls getData again for the following page. The counter ye is shared by every
 * path, so the first request after a reset asks for page 1.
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
 * 教师
 */
public class Fragment_JiaoShi extends Fragment {


    /**
     * Holds the most recently built request; each getData call replaces it.
     */
    public Request mRequest;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    private HuDongListAdapter adapter;
    private SharedPreferences sp;
    /**
     * Holds only the page from the latest response, because getData clears it before each request,
     * so its size after a response is that page's item count.
     */
    private List<HuDongListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Last requested page number. It is 0 before any request, and getData increments it before
     * sending, so the first request asks for page 1.
     */
    private int ye = 0;
    /**
     * Sent as the "action" field of every list request.
     */
    private String role = "get_teacher";
    private WrapContentLinearLayoutManager linearLayoutManager;


    public static Fragment_JiaoShi instantiation() {
        return new Fragment_JiaoShi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_hu_dong_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences must be loaded before init and getData run, because getData reads "uid" from
        // them.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        // Shows the spinner for the first load; the request's onFinally hides it.
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init() {

        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new HuDongListAdapter(getActivity());
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more reuses getData without resetting ye, so it asks for the page after the last
        // one requested.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter makes the reloaded page 1 replace the old rows instead of
                // being appended after them.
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

    private void getData() {

        // Increment before building the body. After a reset ye becomes 1 and page 1 is asked for;
        // after two loads it becomes 3.
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();
        json.addProperty("action", role);
        // Sends the stored uid, or an empty string if none is stored.
        json.addProperty("uid", sp.getString("uid", ""));
        json.addProperty("page", ye);
        json.addProperty("keyword", "");

        String jsonStr = json.toString();
        // The whole JSON body travels as the single "str" parameter, encoded with Params.Temp_key.
        // If encoding throws, the exception is swallowed and the request is queued without that
        // parameter.
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<HuDongListM>(getActivity(), true, HuDongListM.class) {
            @Override
            public void doWork(HuDongListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // If the response list is null or adding fails, the exception is swallowed and
                    // the visible list stays as it was.
                    Temp_List.addAll(data.getData());
                    showData();

                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A short page ends paging. For example, 3 items is fewer than 5, so showNoMore is
                // called. A failed request leaves Temp_List empty, so it stops paging too.
                if (Temp_List.size() < 5) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, false);

    }


    private void showData() {

        try {
            // Appends the page. On page 1 the list scrolls to the top, so a refreshed list starts
            // at its first row.
            adapter.addAll(Temp_List);
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the root view with GONE whenever the host marks this fragment's menu invisible, and
     * shows it again when the menu becomes visible.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);

        if (this.getView() != null) {
            //根据菜单可见性显示隐藏页面
            this.getView().setVisibility(menuVisibility ? View.VISIBLE : View.GONE);
        }
        getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
