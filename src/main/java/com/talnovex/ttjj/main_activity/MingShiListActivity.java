/*
 * Shows a paged list of ZhiBoListM items in a RefreshRecyclerView with pull-to-refresh and
 * load-more, and lets roles 1 and 2 start a request flow after a user-status check. getData,
 * showData and the refresh listener share ye and Temp_List: ye is the page number sent, and
 * Temp_List holds only the latest page. Payment is a chain: submit places an order, Pay asks for
 * an Alipay sign for that order, alipay runs PayTask on a separate thread, and mHandler opens
 * BoFangActivity2 with the url and pwd saved by submit. Each server call posts a JSON body encoded
 * by DESUtil in the 'str' parameter.
 */
package com.talnovex.ttjj.main_activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.bofang.BoFangActivity2;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.person_activity.JiaoShiRenZhengActivity;
import com.talnovex.ttjj.person_activity.ZhuanJiaRenZhengActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.ZhiBoListAdapter;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.ttjjbean.PayReturnM;
import com.talnovex.ttjj.ttjjbean.SubmitOrderReturnM;
import com.talnovex.ttjj.ttjjbean.ZhiBoListM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses sp, key, mRequest, isfirst and changTitle from its superclasses; each request method
 * replaces mRequest, so it holds only the latest request.
 */
public class MingShiListActivity extends BaseActivity {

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
    @BindView(R.id.lay_hh)
    LinearLayout layHh;

    private ZhiBoListAdapter adapter;

    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Holds only the page from the latest response, because getData clears it on each call; its
     * size decides whether load-more is switched off.
     */
    private List<ZhiBoListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Page counter: 0 means nothing has been requested yet, and getData increments it before
     * sending, so the first request asks for page 1.
     */
    private int ye = 0;
    /**
     * pwd and url are stored by submit and read by mHandler after a successful payment to start
     * BoFangActivity2.
     */
    private String pwd="";
    private String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hu_dong_list);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because it uses btnWenzi, lvList and swipeCon,
        // which stay null until they are bound.
        init();
        layHh.setVisibility(View.VISIBLE);
        changTitle("名师讲堂");
        // The spinner is switched on by hand for the first load; onFinally in getData switches it
        // off.
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init(){
        btnWenzi.setText("发布");
        // The button keeps its layout visibility unless the stored role is '1' or '2'; a missing
        // role reads as '0' and matches neither.
        if (sp.getString("role","0").equals("1") || sp.getString("role","0").equals("2")){
            btnWenzi.setVisibility(View.VISIBLE);
        }
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getInfo();
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new ZhiBoListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845,0xffe44f98,0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more calls getData again, which moves ye to the next page and appends that page to
        // the adapter.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter and resets ye to 0, so the next getData fetches page
                // 1 and showData scrolls back to the top.
                if (adapter != null){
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

    private void getData(){
        ye++;
        Temp_List.clear();
        // The body is a JSON object with action get_LiveNowN and the current page, encoded with
        // DESUtil under Params.Temp_key into the 'str' parameter.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp,HttpIp.POST);
        JsonObject js0 = new JsonObject();
        js0.addProperty("action","get_LiveNowN");
        js0.addProperty("page",ye);
        String ss = js0.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key,ss));
        }catch (Exception e){}
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ZhiBoListM>(this,true,ZhiBoListM.class) {
            @Override
            public void doWork(ZhiBoListM javabean, String code, String rawJson) {
                System.out.print(rawJson);
                try{
                    // If getData() returns null, addAll throws, the catch drops the exception and
                    // showData is not called.
                    Temp_List.addAll(javabean.getData());
                    showData();
                }catch (Exception e){}
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);

                swipeCon.setRefreshing(false);
                // Fewer than 10 items in this page means there are no more pages: 7 items switch
                // load-more off, while exactly 10 keep it on. An empty page also switches it off.
                if (Temp_List.size() < 10){
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,false);
    }

    private void showData(){
        try{
            // Appends rather than replaces, so earlier pages stay in the list; only page 1 resets
            // the scroll to the top.
            adapter.addAll(Temp_List);
            if (ye == 1){
                linearLayoutManager.scrollToPositionWithOffset(0,0);
            }
        }catch (Exception e){}
    }

    /**
     * Stores url, pwd and the price before the order is placed, because Pay reads zprice and
     * mHandler reads url and pwd later in the chain.
     */
    public void submit(String Oid,String session_id,String mon,String url,String pwd){
        this.url = url;
        this.pwd = pwd;
        zprice = mon;
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp,HttpIp.POST);
        JsonObject js0 = new JsonObject();
        // Order body: action down_orderN, suid from Oid, the user's uid, payRMB from mon and
        // applyId from session_id, plus fixed desc, payway '0' and flag '2'.
        js0.addProperty("action","down_orderN");
        js0.addProperty("suid",Oid);
        js0.addProperty("uid",sp.getString("uid",""));
        js0.addProperty("desc","直播");
        js0.addProperty("payway","0");
        js0.addProperty("payRMB",mon);
        js0.addProperty("flag","2");
        js0.addProperty("applyId",session_id);
        String ss = js0.toString();
        try {
            String s = DESUtil.encode(Params.Temp_key,ss);
            mRequest.add("str", s);
        }catch (Exception e){}
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SubmitOrderReturnM>(this,true,SubmitOrderReturnM.class) {
            @Override
            public void doWork(SubmitOrderReturnM javabean, String jsonString, String error_msg) {
                System.out.print(error_msg);
                try{
                    // The server's order id, not the Oid argument, is passed on to Pay; a missing
                    // data object throws, and the chain stops here.
                    String Oid = javabean.getData().getOid();
                    Pay(Oid);
                }catch (Exception e){}
            }

            @Override
            public void onFinally(JSONObject JsonM, String results, boolean is) {
                super.onFinally(JsonM, results, is);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    /**
     * Price saved by submit and sent as money in Pay.
     */
    private String zprice;
    private void Pay(String Oid){
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp,HttpIp.POST);
        JsonObject js0 = new JsonObject();
        // Asks the server for an Alipay sign for order oid and amount zprice.
        js0.addProperty("action","get_alipay_sign");
        js0.addProperty("type","1");
        js0.addProperty("oid",Oid);
        js0.addProperty("money",zprice);
        String ss = js0.toString();
        try {
            String s = DESUtil.encode(Params.Temp_key,ss);
            mRequest.add("str", s);
        }catch (Exception e){}
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<PayReturnM>(this,true,PayReturnM.class) {
            @Override
            public void doWork(PayReturnM javabean, String jsonString, String error_msg) {
                System.out.print(error_msg);
                try{
                    // The sign string from getMySign is what alipay passes to PayTask.pay as
                    // orderInfo.
                    String Oid = javabean.getData().getMySign();
                    alipay(Oid);
                }catch (Exception e){}
            }

            @Override
            public void onFinally(JSONObject JsonM, String results, boolean is) {
                super.onFinally(JsonM, results, is);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    /**
     * Created in a field initializer, so it runs handleMessage on the thread that constructed the
     * activity; only what == 1, as sent by alipay, is acted on.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            String get_result = (String) msg.obj;
            if (msg.what == 1){
                // Only a result starting with resultStatus={9000} shows the toast and opens
                // BoFangActivity2 with the url and pwd from submit; every other result only prints
                // an empty string.
                if(get_result.startsWith("resultStatus={9000}")){
                    System.out.print("");
                    Utils.showToast(MingShiListActivity.this,"支付成功");
                    try{
                        Intent it = new Intent(MingShiListActivity.this, BoFangActivity2.class);
                        it.putExtra("url",url);
                        it.putExtra("pwd",pwd);
                        startActivity(it);
                    }catch (Exception e){
                        System.out.print("");
                    }
                }else if (get_result.startsWith("resultStatus={6001}")){
                    System.out.print("");
                }else{
                    System.out.print("");
                }
            }
        }
    };

    private void alipay(final String orderInfo){
        try{
            PayTask alipay = new PayTask(this);
            String version = alipay.getVersion();
            // pay runs on its own thread, and the result goes back through mHandler, so the toast
            // and startActivity in handleMessage run on the handler's thread rather than here.
            Thread alipaythread = new Thread(){
                public void run(){
                    PayTask alipay = new PayTask(MingShiListActivity.this);
                    String result = alipay.pay(orderInfo,true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    // finish is called right after the result is posted, without waiting for
                    // mHandler to handle it.
                    MingShiListActivity.this.finish();
                }
            };
            alipaythread.start();
        }catch (Exception e){
            e.printStackTrace();
            Utils.showToast(this,"Failure calling remote service");
        }
    }

    private void getInfo(){
        // Fetches the user's status, then opens the certification screen for role 1 or 2 when the
        // status is '0', or ShengQingZhiBoActivity otherwise.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp,HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
        // NoHttp tries the network first and, if that fails, reads the response cached under this
        // per-uid key.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        JsonObject js0 = new JsonObject();
        js0.addProperty("action","get_userInfo");
        js0.addProperty("uid",sp.getString("uid",""));
        String ss = js0.toString();
        try {
            // Unlike the other requests here, this one is encoded with key rather than
            // Params.Temp_key.
            mRequest.add("str", DESUtil.encode(key,ss));
        }catch (Exception e){}
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this,true,JJUserInfoM.class) {
            @Override
            public void doWork(JJUserInfoM javabean, String code, String rawJson) {
                System.out.print(rawJson);
                // Status '0' leads to the dialog; any other status goes straight to
                // ShengQingZhiBoActivity.
                if (javabean.getData().getStatus().equals("0")){//0 未认证
                    AlertDialog.Builder dia = new AlertDialog.Builder(MingShiListActivity.this);
                    dia.setTitle("尚未认证，现在去认证？");

                    dia.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dia.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Roles are checked separately, so a role other than '1' or '2' only
                            // dismisses the dialog.
                            if (sp.getString("role","0").equals("1")){
                                Intent it = new Intent(MingShiListActivity.this, JiaoShiRenZhengActivity.class);
                                startActivity(it);
                            }
                            if (sp.getString("role","0").equals("2")){
                                Intent it = new Intent(MingShiListActivity.this, ZhuanJiaRenZhengActivity.class);
                                startActivity(it);
                            }
                        }
                    });
                    dia.show();
                }else {
                    startActivity(new Intent(MingShiListActivity.this,ShengQingZhiBoActivity.class));
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                // Any code other than '100' shows the response's msg field as a toast; a missing
                // msg throws, and the catch drops it.
                if (! code.equals("100")){
                    try{
                        Utils.showToast(MingShiListActivity.this,json.getString("msg"));
                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

}
