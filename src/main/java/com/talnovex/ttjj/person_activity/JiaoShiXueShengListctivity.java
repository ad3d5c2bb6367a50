/*
 * Shows a paged, pull-to-refresh list for one sid/gid/cid filter. On start it asks the server
 * (get_TeaClass) for the user's first entry, takes its names as the title and its ids as the
 * filter, then loads page 1 (get_studentsJsN). Scrolling to the end loads the next page. Pulling
 * to refresh, or a filter returned from JiaoShuSuoZaiBanJiActivity, resets the page counter and
 * the list before reloading. Temp_List holds only the latest page, and that page is appended to
 * the adapter.
 */
package com.talnovex.ttjj.person_activity;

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
import com.talnovex.ttjj.ttjjadapter.XueShengList2Adapter;
import com.talnovex.ttjj.ttjjbean.JiaoShiSelectBanJiDataM;
import com.talnovex.ttjj.ttjjbean.JiaoShiXueShengListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaoShiXueShengListctivity extends BaseActivity {
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_all)
    Button btnAll;
    private JiaoShiXueShengListM xueShengListM;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private XueShengList2Adapter adapter;
    /**
     * Holds the rows of one page only. getData clears it before every request, so the adapter
     * receives just the new page.
     */
    private List<JiaoShiXueShengListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Page number of the last request. 0 means nothing has been requested, and getData increments
     * it before sending, so the first request asks for page 1.
     */
    private int ye = 0;
    /**
     * Filter ids sent with every page request, plus their names, which are used only for the
     * title. They stay empty until get_TeaClass or the picker fills them.
     */
    private String sid="";
    private String sname="";
    private String gid="";
    private String gname="";
    private String cid="";
    private String cname="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xue_sheng_listctivity);
        ButterKnife.bind(this);
        changTitle("学生列表");
        
        init();
        // The spinner is turned on before the first load. It is turned off in getData's onFinally,
        // or in getBanJiData's catch if the first step fails.
        swipeCon.setRefreshing(true);
        getBanJiData();

    }

    private void getBanJiData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_TeaClass");
        jsonObject.addProperty("uid", sp.getString("uid", ""));

        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiSelectBanJiDataM>(this, true, JiaoShiSelectBanJiDataM.class) {
            @Override
            public void doWork(JiaoShiSelectBanJiDataM jiaoShiSelectBanJiDataM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    changTitle(jiaoShiSelectBanJiDataM.getData().get(0).getSname()+jiaoShiSelectBanJiDataM.getData().get(0).getGname()+jiaoShiSelectBanJiDataM.getData().get(0).getCname());
                    sid=jiaoShiSelectBanJiDataM.getData().get(0).getSid();
                    gid=jiaoShiSelectBanJiDataM.getData().get(0).getGid();
                    cid=jiaoShiSelectBanJiDataM.getData().get(0).getCid();
                    getData();
                } catch (Exception e) {
                    swipeCon.setRefreshing(false);
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                JiaoShiXueShengListctivity.this.isfirst = true;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    private void init() {
        // Only btnWenzi is shown here. Tapping it opens the picker with request code N101, and
        // onActivityResult handles the result.
        btnAll.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("筛选");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(JiaoShiXueShengListctivity.this,JiaoShuSuoZaiBanJiActivity.class);
                startActivityForResult(intent, Params.N101);
            }
        });


        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new XueShengList2Adapter(this);
        // setFanHui(true) is applied only when the activity was started with the extra "type"
        // equal to "yes".
        if (getIntent().getStringExtra("type")!=null&&getIntent().getStringExtra("type").equals("yes")){
            adapter.setFanHui(true);
        }
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more asks for page ye + 1 with the current filter.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the adapter and the buffer and sets ye to 0, so the following getData
                // asks for page 1 again.
                if (null != adapter) {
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
     * For example, after pages 1 and 2 have loaded, ye is 2. Load-more raises it to 3 and sends
     * page 3, and the rows that come back go into the emptied Temp_List and are appended by
     * showData.
     */
    private void getData() {
        Temp_List.clear();
        ye++;

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_studentsJsN");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("sid",sid);
        jsonObject.addProperty("gid",gid);
        jsonObject.addProperty("cid",cid);

        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiXueShengListM>(this, true, JiaoShiXueShengListM.class) {
            @Override
            public void doWork(JiaoShiXueShengListM jiaoShiXueShengListM, String code, String rawJson) {
                System.out.print(rawJson);
                Temp_List.addAll(jiaoShiXueShengListM.getData());
                showData();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                JiaoShiXueShengListctivity.this.isfirst = true;
                swipeCon.setRefreshing(false);
                // A page with fewer than 8 rows calls showNoMore, which stops further load-more;
                // for example, a page of 5 rows ends paging. This also happens when no rows
                // arrived, because Temp_List stays empty.
                if (Temp_List.size() < 8){
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                
            }
        }, true, isfirst);
    }

    /**
     * Appends the current page to the adapter. On page 1 it also scrolls to the top, so a list
     * that was just reset starts at position 0.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null&&data.getStringExtra("cid")!=null){
            sid=data.getStringExtra("sid");
            sname=data.getStringExtra("sname");
            gid=data.getStringExtra("gid");
            gname=data.getStringExtra("gname");
            cid=data.getStringExtra("cid");
            cname=data.getStringExtra("cname");


            changTitle(sname+gname+cname);
            if (null != adapter) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            Temp_List.clear();
            ye = 0;
            swipeCon.setRefreshing(true);
            getData();
        }
    }
}
