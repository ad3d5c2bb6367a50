/*
 * Lets the user pick classes from a paged list fetched from the server and returns the picks to
 * the calling screen. getData posts a DES-encoded get_TeaClass request for the page number held in
 * ye, and the response fills Temp_List, which showData appends to the adapter. Pull-to-refresh
 * empties the adapter and resets ye to 0, so the next request asks for page 1 again. The public
 * addIDNAMES and delIDNAMES keep the picked ids and names, and the confirm button joins each list
 * with commas into the result Intent.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.talnovex.ttjj.ttjjadapter.JiaoShiSelectBanJiListAdapter;
import com.talnovex.ttjj.ttjjbean.JiaoShiSelectBanJiDataM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaoShuSuoZaiBanJiActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    /**
     * Holds only the items of the latest page, because getData clears it before every request; its
     * size after a response is that page's item count.
     */
    private List<JiaoShiSelectBanJiDataM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Page number of the last request: it starts at 0 and getData increments it before building
     * the request, so the first request asks for page 1.
     */
    private int ye = 0;

    private JiaoShiSelectBanJiListAdapter adapter;
    private JiaoShiSelectBanJiDataM banJiDataM;
    private WrapContentLinearLayoutManager linearLayoutManager;

    //选中班级集合
    private List<String> IDS = new ArrayList<>();
    /**
     * Kept in step with IDS: each pick adds one entry to both, and a removal drops the first equal
     * entry from each list on its own.
     */
    private List<String> NameS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_shu_suo_zai_ban_ji);
        ButterKnife.bind(this);
        changTitle("选择班级");
        // init must run before getData, because the response handler writes into the adapter and
        // layout manager that init creates.
        init();
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init() {
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("确定");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result Intent carries the picks as comma-joined strings, so ["3","7"]
                // becomes "3,7", and an empty selection gives "".
                intent.putExtra("names", joinWithCommas(NameS));
                intent.putExtra("ids",joinWithCommas(IDS));
                // The caller reads these extras under result code Params.N101.
                setResult(Params.N101,intent);
                finish();
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new JiaoShiSelectBanJiListAdapter(this);
        // Colours are ARGB ints with full alpha.
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // Scrolling to the end loads the following page, because getData advances ye itself.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows and Temp_List are cleared and ye is reset before fetching, so page
                // 1 replaces the list instead of being appended to it.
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
        // Clearing here means onFinally and showData only ever see the page that this request
        // returns.
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("action", "get_TeaClass");
        mJsonObject.addProperty("page", ye);
        // When Params.Temp_ROLE is set, the request uses Params.Temp_UID instead of the uid saved
        // in preferences.
        if (!TextUtils.isEmpty(Params.Temp_ROLE)){
            mJsonObject.addProperty("uid", Params.Temp_UID);
        }else{
            mJsonObject.addProperty("uid", sp.getString("uid", ""));
        }
        String jsonstr = mJsonObject.toString();
        try {
            // The whole JSON body is DES-encoded with key and sent as the single form field str.
            mRequest.add("str", DESUtil.encode(key, jsonstr));
        } catch (Exception e1) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiSelectBanJiDataM>(this, true, JiaoShiSelectBanJiDataM.class) {
            @Override
            public void doWork(JiaoShiSelectBanJiDataM result, String code, String rawJson) {
                System.out.print(rawJson);
                Temp_List.addAll(result.getData());
                showData();

            }

            @Override
            public void onFinally(org.json.JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // After the first completed request, isfirst is true, and it is passed as the last
                // argument of every later request.
                isfirst = true;
                swipeCon.setRefreshing(false);
                // A page with fewer than 8 items counts as the last one; for example, a page of 5
                // stops further loading. A failed request leaves Temp_List empty, which also shows
                // "no more".
                if (Temp_List.size() < 8){
                    lvList.showNoMore();
                }
            }

            ;

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);

    }

    /**
     * Appends the latest page to the adapter, and on page 1 scrolls back to the top so a refreshed
     * list starts at its first row.
     */
    private void showData() {
        try {
            adapter.addAll(Temp_List);
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }

    }

    public void addIDNAMES(String id,String name){
        IDS.add(id);
        NameS.add(name);
    }

    public void delIDNAMES(String id,String name){
        IDS.remove(id);
        NameS.remove(name);
    }


    /**
     * Each item is followed by a comma and the last comma is cut off, so ["a","b"] gives "a,b".
     * The empty check is needed because cutting one character from "" would throw.
     */
    private String joinWithCommas(List<String> data) {
        if (data.size() == 0){
            return "";
        }
        String joined = "";
        for (int i = 0; i <data .size(); i++) {
            joined +=data .get(i) + ",";
        }
        return joined.substring(0, joined.length() - 1);
    }
}
