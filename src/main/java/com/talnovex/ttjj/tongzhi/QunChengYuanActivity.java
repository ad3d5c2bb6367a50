/*
 * Lists the members of one group as a paged, pull-to-refresh list; the group id comes from the
 * launching intent's id extra. getData posts a DES-encoded get_GroupPeople request carrying the
 * page counter ye. doWork puts that page into Temp_List, and showData appends it to the adapter.
 * Unlike the group list, loading starts once from init rather than on every resume, so returning
 * to this screen keeps the rows already shown.
 */
package com.talnovex.ttjj.tongzhi;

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
import com.talnovex.ttjj.ttjjadapter.MyQunChengYuanAdapter;
import com.talnovex.ttjj.ttjjbean.MyQunChengYuanM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QunChengYuanActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;

    /**
     * Holds only the latest page, because every getData call clears it before the request goes
     * out.
     */
    private List<MyQunChengYuanM.DataBean> Temp_List = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    private MyQunChengYuanAdapter adapter;
    /**
     * Page counter: 0 before the first load, then incremented by getData before each request, so
     * the first request asks for page 1.
     */
    private int ye = 0;

    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_cheng_yuan);
        ButterKnife.bind(this);
        changTitle("群成员");
        init();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new MyQunChengYuanAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // Load-more fetches the next page and appends it below the existing rows.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        // A refresh discards all rows and restarts at page 1, so old pages are not duplicated.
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


        // The single initial load; later pages come only from load-more or a refresh.
        getData();

    }


    private void getData() {
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "get_GroupPeople");
        jsonObject.addProperty("uid", Params.Temp_UID);
        // The id is read from the intent on every call, so each page targets the same group.
        jsonObject.addProperty("id", getIntent().getStringExtra("id"));
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("role", Params.Temp_ROLE);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, this.mRequest, new CustomHttpListener<MyQunChengYuanM>(this, true, MyQunChengYuanM.class) {
            @Override
            public void doWork(MyQunChengYuanM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // If the response has no data list, addAll throws, the exception is swallowed
                    // and nothing is appended.
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                //如果本页数据少于5条表示加载完毕，显示没有更多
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
            // Only page 1 resets the scroll position to the top.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }
}
