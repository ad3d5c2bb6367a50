/*
 * Shows the signed-in user's collected items as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, lets init connect the list and refresh handlers to getData, and then
 * requests page 1 at once. Each request sends DES-encoded JSON with an empty keyword and the uid
 * saved in sp. Responses fill Temp_List, which showData appends to the adapter and onFinally
 * checks to decide whether loading should stop.
 */
package com.talnovex.ttjj.person_activity;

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
import com.talnovex.ttjj.ttjjadapter.JiaZhangShouCangListAdapter;
import com.talnovex.ttjj.ttjjbean.JiaZhangShouCangM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 家长的收藏
 */

public class JiaZhangShouCangActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private JiaZhangShouCangListAdapter adapter;
    /**
     * Holds only the latest page: getData clears it before each request, and onFinally reads its
     * size.
     */
    private List<JiaZhangShouCangM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Last page number requested; a reset to 0 makes the next getData ask for page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zhang_shou_cang);
        ButterKnife.bind(this);
        changTitle("我的收藏");

        init();

        getData();
    }

    /**
     * 初始化
     */
    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new JiaZhangShouCangListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        // A pull empties the adapter and Temp_List and resets ye, so the reload shows page 1 alone
        // instead of appending to the old rows.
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
     * 获取数据
     */
    private void getData() {
        // The increment comes first, so the first call after onCreate or a reset asks for page 1,
        // and each load-more asks for the next page.
        ye = ye + 1;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_coll_news");
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("page", ye);
        // The uid comes from sp and is an empty string if none is saved.
        jsonObject.addProperty("uid", sp.getString("uid",""));
        String jsonStr = jsonObject.toString();
        try {
            // If encoding throws, the exception is ignored and the request is sent without a "str"
            // field.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaZhangShouCangM>(this, true, JiaZhangShouCangM.class) {
            @Override
            public void doWork(JiaZhangShouCangM jiaZhangShouCangM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // An exception here, such as from a null data list, is caught and ignored,
                    // leaving Temp_List empty.
                    Temp_List.addAll(jiaZhangShouCangM.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // The spinner is stopped whatever the success flag says.
                swipeCon.setRefreshing(false);

                // A page with fewer than 10 items shows the no-more footer; for example, 4 items
                // ends loading, while 10 items keeps load-more active. An empty Temp_List after a
                // failure also shows the footer.
                if (Temp_List.size() < 10) {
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
     * 显示数据
     */
    private void showData() {
        try {
            adapter.addAll(Temp_List);
            // Only page 1 scrolls back to the top; later pages are appended without moving the
            // view.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
