/*
 * Shows a paged list of news items with pull-to-refresh, fetched with action "get_News" and site
 * "4". Each getData call asks for the next page number, keeps only that page in Temp_List and
 * appends it to the adapter. Scrolling to the end asks for another page, while swipe-to-refresh
 * clears everything and starts again at page 1. A page of fewer than 10 items puts the list into
 * its no-more state.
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
import com.talnovex.ttjj.ttjjadapter.JiaJiaoAnLiListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaJiaoAnLiActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    /**
     * The last page number requested; 0 means none yet, so the first request sends page 1.
     */
    private int ye = 0;
    private WrapContentLinearLayoutManager linearLayoutManager;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    private JiaJiaoAnLiListAdapter adapter;
    /**
     * Holds only the most recent page; the adapter keeps the items accumulated across pages.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_jiao_an_li);
        ButterKnife.bind(this);
        init();
        changTitle("家教案例");
        // The spinner shown before the first request is hidden again in onFinally.
        swipeCon.setRefreshing(true);
        getData();
    }
    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new JiaJiaoAnLiListAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more reuses getData, which advances the page number itself.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter and Temp_List and resets ye to 0, so the following
                // getData asks for page 1 again.
                if (adapter!=null){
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
    private void getData() {
        // The page number is raised before the request is built: after a refresh ye goes 0 to 1,
        // and the next load-more sends 2.
        ye++;
        // Clearing first means a request that delivers no items leaves the list empty, and the
        // size check in onFinally then sees fewer than 10.
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_News");
        jsonObject.addProperty("id", "0");
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "4");
        jsonObject.addProperty("uid", "0");
        jsonObject.addProperty("level", "0");
        jsonObject.addProperty("levelid", "0");
        String json = jsonObject.toString();
        try {
            // Same encoding as the app's other requests: the JSON is DES-encoded with
            // Params.Temp_key and sent as the form field "str".
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NewsListM>(
                JiaJiaoAnLiActivity.this, true, NewsListM.class) {

            @Override
            public void doWork(NewsListM newsListM, String code,
                               String rawJson) {
                System.out.print(code);
                try {
                    // The page is stored before showData so showData appends just this page to the
                    // adapter.
                    Temp_List.addAll(newsListM.getData());
                    showData();
                } catch (Exception e) {

                }


            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A page of 10 items keeps load-more active, while a page of 7 marks the end of
                // the list.
                if (Temp_List.size() < 10) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode,
                        networkMillis);
            }
        }, true, false);
    }
    private void showData() {
        try {
            adapter.addAll(Temp_List);
        // Only the first page scrolls to the top, so pages added by load-more keep the user's
        // position.
        if (ye==1){
            linearLayoutManager.scrollToPositionWithOffset(0,0);
        }}catch (Exception e){

        }
    }

}
