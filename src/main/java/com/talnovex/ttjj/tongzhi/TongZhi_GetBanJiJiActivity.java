/*
 * Shows a paged, pull-to-refresh list of recipients loaded from the server and lets the user pick
 * some of them, then returns the picks to the calling screen. getData sends an encrypted
 * get_SendUserInfo request for the page held in ye. Its listener keeps only that page in
 * Temp_List, and showData then appends it to the adapter. Selections are added to and removed from
 * IDS and NameS through the public addIDNAMES and delIDNAMES. The confirm button joins both lists
 * with commas and returns them as the result.
 */
package com.talnovex.ttjj.tongzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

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
import com.talnovex.ttjj.ttjjadapter.TZShiJiListAdapter;
import com.talnovex.ttjj.ttjjbean.TZShiJiListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TongZhi_GetBanJiJiActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    private TZShiJiListAdapter adapter;
    /**
     * Holds only the latest page, because getData clears it before each request; onFinally relies
     * on this to judge whether the last page came back short.
     */
    private List<TZShiJiListM.DataBean> Temp_List = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Page number of the last request; it starts at 0 so that the first getData asks for page 1,
     * and a pull-to-refresh resets it to 0.
     */
    private int ye = 0;

    /**
     * IDS and NameS grow in step through addIDNAMES, so the joined strings returned on confirm
     * list ids and names in the same order.
     */
    private List<String> IDS = new ArrayList<>();
    private List<String> NameS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_zhi__get_nianji_ji);
        ButterKnife.bind(this);
        changTitle("选择目标");
        init();
        // The refresh spinner is turned on by hand for the first load, and onFinally turns it off
        // whether or not the request succeeded.
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init() {
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("确定");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 101 carries the comma-joined names and ids; if nothing was picked,
                // both extras are empty strings.
                Intent i = new Intent();
                i.putExtra("names", getS(NameS));
                i.putExtra("ids", getS(IDS));
                setResult(101, i);
                finish();
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new TZShiJiListAdapter(this);
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Scrolling to the end calls getData again, which moves ye on to the next page.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the adapter and page buffer and sets ye back to 0, so the next
                // getData reloads from page 1 without duplicating rows.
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
        // ye is increased before the body is built, so the page sent is the new value, e.g. 0
        // becomes 1 on the first call.
        ye++;
        Temp_List.clear();
        // The JSON body is DES-encoded with Params.Temp_key and posted as the single form field
        // str on the inherited mRequest.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_SendUserInfo");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("role", Params.Temp_ROLE);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TZShiJiListM>(TongZhi_GetBanJiJiActivity.this, true, TZShiJiListM.class) {
            @Override
            public void doWork(TZShiJiListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // If the response has no data list, addAll throws, the exception is swallowed
                    // and showData is skipped, so no rows are added.
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A page with fewer than 5 rows ends loading, e.g. 3 rows gives size 3 < 5 and
                // calls showNoMore. A failed request leaves the buffer empty, so it also stops
                // further loading.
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
            // Only the first page scrolls back to the top; later pages are appended without moving
            // the view.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }

    }

    /**
     * No duplicate check is made: adding the same id twice stores it twice.
     */
    public void addIDNAMES(String id, String name) {
        IDS.add(id);
        NameS.add(name);
    }

    /**
     * List.remove(Object) drops only the first equal entry from each list, matched by value and
     * not by position.
     */
    public void delIDNAMES(String id, String name) {
        IDS.remove(id);
        NameS.remove(name);
    }

    /**
     * Joins the entries with commas and cuts the trailing one, e.g. [a, b] builds "a,b," and
     * returns "a,b"; an empty list returns "" before the loop.
     */
    private String getS(List<String> StringS) {
        if (StringS.size() == 0) {
            return "";
        }

        String SN = "";
        for (int i = 0; i < StringS.size(); i++) {
            SN += StringS.get(i) + ",";
        }
        return SN.substring(0, SN.length() - 1);
    }
}
