/*
 * Shows a paged, pull-to-refresh list of news items for the category id passed in the launching
 * intent. getData builds a JSON query for the next page number in ye, encodes it with DESUtil
 * under Params.Temp_key into the "str" form parameter and posts it. The response items land in
 * Temp_List, and showData appends them to the adapter. Temp_List only ever holds the latest page,
 * because getData clears it first, and its size in onFinally decides whether load-more is switched
 * off. Pull-to-refresh empties the adapter and resets ye to 0, so the next request asks for page 1
 * again.
 */
package com.talnovex.ttjj.main_activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.talnovex.ttjj.ttjjadapter.NewsListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsListActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;


    private NewsListAdapter adapter;
    /**
     * Items of the page just fetched. It is cleared at the start of each request and does not
     * accumulate all pages.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Last page number requested. It starts at 0 and is incremented before each request, so the
     * first request asks for page 1.
     */
    private int ye = 0;

    private WrapContentLinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);

        init();

        try {
            // The title comes from the "name" extra; the fixed fallback title is used only if
            // changTitle throws.
            changTitle(getIntent().getStringExtra("name"));
        } catch (Exception e) {
            changTitle("培训辅导");
        }

        // The spinner is turned on by hand because the first load is not started by a swipe
        // gesture.
        swipeCon.setRefreshing(true);
        getData();
    }


    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new NewsListAdapter(this);//初始化适配器
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);//将适配器加载
        // Reaching the end of the list calls getData, which fetches the page after ye.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新正在进行时调用
                if (adapter != null) {
                    // Emptying the adapter and resetting the counter before getData makes the
                    // refreshed list start again from page 1 rather than appending to the old
                    // items.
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

        // Incrementing first means both the initial load and a refresh (ye reset to 0) send page
        // 1, and each later load-more sends 2, 3 and so on.
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_News");
        jsonObject.addProperty("id", getIntent().getStringExtra("id"));
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "5");
        jsonObject.addProperty("uid", "0");
        jsonObject.addProperty("level", "0");
        jsonObject.addProperty("levelid", "0");
        String str = jsonObject.toString();
        try {
            // If encoding throws, the request is still sent, but without the "str" parameter.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, str));//加密
        } catch (Exception e1) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NewsListM>(this, true, NewsListM.class) {
            @Override
            public void doWork(NewsListM newsListM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Any exception here, such as a null data list, is swallowed, so nothing is
                    // added for that page.
                    Temp_List.addAll(newsListM.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A page shorter than 8 items, e.g. 5, is treated as the last one and turns off
                // load-more. An empty or failed response also leaves Temp_List below 8, since it
                // was cleared when the request started.
                if (Temp_List.size() < 8) {
                    lvList.showNoMore();//数据小于8条时 显示没有更多内容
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
            // Only page 1 scrolls back to the top, so a refresh shows the first items while
            // load-more keeps the user's position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }
}
