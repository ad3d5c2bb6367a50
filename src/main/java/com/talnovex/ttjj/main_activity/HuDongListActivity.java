/*
 * Shows a paged list from the server action "get_teacher2" with pull-to-refresh and load-more.
 * Each getData call asks for the next page number, collects that page in Temp_List and appends it
 * to the adapter through showData. Swipe-to-refresh empties the adapter and resets the counter, so
 * the next call starts again at page 1. The page counter and buffer are shared by the load-more
 * action, the refresh listener and the response callbacks, and a page with fewer than five items
 * stops further loading.
 */
package com.talnovex.ttjj.main_activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.HuDongListAdapter;
import com.talnovex.ttjj.ttjjbean.HuDongListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * "互动": the expert list of Fragment_ZhuanJia as a screen of its own; a row opens the expert's
 * detail.
 */
public class HuDongListActivity extends BaseActivity {
    RefreshRecyclerView lvList;
    SwipeRefreshLayout swipeCon;

    private HuDongListAdapter adapter;
    /**
     * Holds only the page from the latest response: getData clears it before each request, and
     * showData appends its contents to the adapter.
     */
    private List<HuDongListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Last page requested, where 0 means none yet; getData increments it before sending, so the
     * first request carries page 1.
     */
    private int ye = 0;//当前第几页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hu_dong_list);
        lvList = findViewById(R.id.lv_list);
        swipeCon = findViewById(R.id.swipe_con);
        findViewById(R.id.lay_hh).setVisibility(View.VISIBLE);
        changTitle("互动");
        init();
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init() {
        // linearLayoutManager is not declared in this class and is inherited; showData uses it to
        // scroll back to the top.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new HuDongListAdapter(this);
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FCA21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Each load-more trigger calls getData, which advances ye, so page 2, then 3 and so on
        // follow the first.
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
                // Reset to 0 so that the getData call below sends page 1.
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_teacher2");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        try {
            // The JSON is DES-encoded with Params.Temp_key into the single form field "str"; if
            // encoding throws, the exception is swallowed and the request goes out without that
            // field.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonObject.toString()));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<HuDongListM>(this, true, HuDongListM.class) {
            @Override
            public void doWork(HuDongListM model, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Temp_List.addAll(model.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // Temp_List was cleared in getData, so a request that delivers nothing leaves it
                // at 0 and also ends paging; a page of 3 items ends it, while a page of 10 keeps
                // load-more active.
                if (Temp_List.size() < 5) {//如果小于5 就不加载，直接关闭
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
            adapter.addAll(Temp_List);
            // Only the first page scrolls back to the top, so a refreshed list starts at its first
            // row and later pages keep the current scroll position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
