/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more. getData
 * requests one page at a time, numbered by ye, sending the uid and role from sp. The reply lands
 * in Temp_List, and showData appends it to the adapter. Pull-to-refresh empties the adapter and
 * restarts at page 1, while load-more asks for the next page. A page of fewer than five items
 * stops further loading.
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
import com.talnovex.ttjj.ttjjadapter.JiFenListAdapter;
import com.talnovex.ttjj.ttjjbean.JiFenListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**积分记录*/
public class JiFenJiLuActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private JiFenListAdapter adapter;
    /**
     * Holds only the latest page: it is cleared before each request and copied into the adapter
     * after the reply.
     */
    private List<JiFenListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Number of the last page requested; 0 means none yet, so the next getData asks for page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_ji_lu);

        ButterKnife.bind(this);
        changTitle("积分记录");
        init();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new JiFenListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffE44F98, 0xff2FAC21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();

            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting ye to 0 makes the following getData request page 1 again.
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
        swipeCon.setRefreshing(true);
        getData();
    }
    private void getData() {
        // Incremented before the request, so the first call sends page 1 and each load-more sends
        // the next page.
        ye = ye + 1;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_inteHistory");
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("role", sp.getString("role", ""));

        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiFenListM>(this, true, JiFenListM.class) {
            @Override
            public void doWork(JiFenListM jiFenListM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Temp_List.addAll(jiFenListM.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // Runs after success or failure; because Temp_List was cleared before the request,
                // a failed or short page leaves fewer than five items and turns load-more off. For
                // example, a page of 3 items gives 3 < 5 and calls showNoMore, while a page of 5
                // keeps loading possible.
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
            adapter.addAll(Temp_List);
            // Only the first page scrolls back to the top, so after pull-to-refresh the list
            // starts at its first entry.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }

        } catch (Exception e) {
        }

    }

}
