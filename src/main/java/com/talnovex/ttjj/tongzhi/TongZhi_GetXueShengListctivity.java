/*
 * Lets the user pick entries from a paged list fetched with the get_studentsJsN action, scoped by
 * a sid, gid and cid, and returns the choice to the caller. On start, getBanJiData posts a
 * get_TeaClass request and adopts the first returned entry's ids and names as the scope, then
 * getData loads the list one page at a time. addIDNAMES and delIDNAMES keep IDS and NameS in step
 * with the selection, and the save button returns them comma-joined while the all button returns
 * the fixed id all instead. The filter button opens another screen, and a reply carrying a cid
 * replaces the scope and reloads from page 1.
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
import com.talnovex.ttjj.person_activity.JiaoShuSuoZaiBanJiActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.XueShengList3Adapter;
import com.talnovex.ttjj.ttjjbean.JiaoShiSelectBanJiDataM;
import com.talnovex.ttjj.ttjjbean.JiaoShiXueShengListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TongZhi_GetXueShengListctivity extends BaseActivity {
    /**
     * Holds only the page from the latest getData response; it is cleared before each request, so
     * its size is that page's count, not the number of rows in the adapter.
     */
    private List<JiaoShiXueShengListM.DataBean> Temp_List = new ArrayList<>();

    private XueShengList3Adapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Page counter. 0 means nothing has been requested yet, and getData increments it before
     * building the request, so the first request asks for page 1 and each load-more asks for the
     * next page.
     */
    private int ye = 0;
    private JiaoShiXueShengListM xueShengListM;
    /**
     * Scope sent with every list request. The fields stay empty until getBanJiData or
     * onActivityResult fills them, and both buttons return the ids.
     */
    private String sid = "";
    private String sname = "";
    private String gid = "";
    private String gname = "";
    private String cid = "";
    private String cname = "";

    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.btn_all)
    Button btnAll;

    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;

    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    /**
     * Parallel lists of selected ids and display names, changed only through addIDNAMES and
     * delIDNAMES; neither refresh nor a new filter clears them, so selections persist across
     * reloads.
     */
    private List<String> IDS=new ArrayList<>();
    private List<String> NameS=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xue_sheng_listctivity);

        ButterKnife.bind(this);
        changTitle("选择目标");

        init();
        // getBanJiData must run before getData, because getData sends the sid, gid and cid that
        // getBanJiData sets.
        swipeCon.setRefreshing(true);
        getBanJiData();

    }

    private void getBanJiData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_TeaClass");
        jsonObject.addProperty("uid", Params.Temp_UID);

        String json = jsonObject.toString();

        try {
            // If encoding throws, the exception is swallowed and the request is still queued,
            // without the str parameter.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }

        // The last argument is isfirst, which this request's onFinally sets to true when the
        // request ends.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiSelectBanJiDataM>(this, true, JiaoShiSelectBanJiDataM.class) {
            @Override
            public void doWork(JiaoShiSelectBanJiDataM data, String code, String rawJson) {
                System.out.print(rawJson);
                // The first returned entry becomes the scope: its three names form the title and
                // its ids feed the getData call that follows. An empty or missing data list throws
                // inside this try and is swallowed, so no list page is requested.
                try {
                    changTitle(data.getData().get(0).getSname()+
                            data.getData().get(0).getGname()+
                            data.getData().get(0).getCname());

                    sid=data.getData().get(0).getSid();
                    gid=data.getData().get(0).getGid();
                    cid=data.getData().get(0).getCid();

                    sname=data.getData().get(0).getSname();
                    cname=data.getData().get(0).getCname();
                    gname=data.getData().get(0).getGname();

                    getData();
                } catch (Exception e) {
                }


            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    private void init() {
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("筛选");

        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen with request code Params.N101. onActivityResult does not
                // check that code and acts on any reply that carries a cid.
                Intent intent1 = new Intent(TongZhi_GetXueShengListctivity.this, JiaoShuSuoZaiBanJiActivity.class);
                startActivityForResult(intent1, Params.N101);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns the current selection joined by getS, e.g. IDS ["12","40"] becomes
                // "12,40", or an empty string when nothing is selected, plus the scope ids; the
                // scope names are not included here.
                Intent intent = new Intent();
                intent.putExtra("names", getS(NameS));
                intent.putExtra("ids", getS(IDS));
                intent.putExtra("sid",sid);
                intent.putExtra("cid",cid);
                intent.putExtra("gid",gid);

                setResult(101, intent);
                finish();

            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects everything in the current scope by returning the fixed id all. Unlike
                // the save button, it also passes the three scope names.
                Intent intent = new Intent();
                intent.putExtra("names", "全部");
                intent.putExtra("ids", "all");
                intent.putExtra("sname",sname);
                intent.putExtra("cname",cname);
                intent.putExtra("gname", gname);

                intent.putExtra("sid",sid);
                intent.putExtra("cid",cid);
                intent.putExtra("gid",gid);

                setResult(101, intent);
                finish();
            }
        });


        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new XueShengList3Adapter(this);
        // The adapter gets setFanHui(true) only when the caller passed the type extra with the
        // exact value yes; any other value, or none, leaves the adapter's default.
        if(getIntent().getStringExtra("type")!=null && getIntent().getStringExtra("type").equals("yes")){
            adapter.setFanHui(true);
        }

        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // Load-more calls getData without resetting ye, so it fetches the next page and appends
        // it.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the adapter and resets ye to 0 so that getData restarts
                // at page 1; the selection in IDS and NameS is kept.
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
        // Clearing first makes Temp_List hold just this page. Both the append in showData and the
        // end-of-list check in onFinally rely on that.
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_studentsJsN");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("sid",sid);
        jsonObject.addProperty("gid",gid);
        jsonObject.addProperty("cid",cid);

        String json = jsonObject.toString();


        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiXueShengListM>(this, true, JiaoShiXueShengListM.class) {

            @Override
            public void doWork(final JiaoShiXueShengListM data, String code, String rawJson) {
                System.out.print(rawJson);

                // showData adds only this page to the adapter, because Temp_List was emptied when
                // the request started.
                Temp_List.addAll(data.getData());
                showData();

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                swipeCon.setRefreshing(false);
                // A page with fewer than 8 entries counts as the last one, e.g. 5 entries on page
                // 3 stops load-more. After a failed request Temp_List is still empty, so the same
                // check stops load-more then as well.
                if(Temp_List.size()<8){
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);


            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            adapter.addAll(Temp_List);
            // Only page 1 scrolls the list back to row 0, so a refresh or a new scope starts at
            // the top while later pages keep the scroll position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply with a cid extra, whatever its request or result code, replaces all six scope
        // fields, retitles the screen and reloads from page 1.
        if (data != null && data.getStringExtra("cid") != null) {
            sid = data.getStringExtra("sid");
            sname = data.getStringExtra("sname");
            gid = data.getStringExtra("gid");
            gname = data.getStringExtra("gname");

            cid = data.getStringExtra("cid");
            cname = data.getStringExtra("cname");

            changTitle(sname + gname + cname);

            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            Temp_List.clear();
            ye = 0;
            swipeCon.setRefreshing(true);
            getData();
        }
    }

    /**
     * Records one selected entry. There is no duplicate check, so adding the same id twice stores
     * it twice.
     */
    public void addIDNAMES(String id, String name) {

        IDS.add(id);
        NameS.add(name);
    }

    /**
     * List.remove(Object) drops the first element equal to each argument, searched separately in
     * each list; a value that is absent leaves that list unchanged.
     */
    public void delIDNAMES(String id, String name) {
        IDS.remove(id);
        NameS.remove(name);
    }


    /**
     * Joins the items by appending each one plus a comma and then cutting the last character, e.g.
     * ["a","b"] builds "a,b," and returns "a,b". The early return for an empty list avoids
     * substring(0, -1) on an empty string.
     */
    private String getS(List<String> s) {
        if (s.size() == 0) {
            return "";
        }
        String temp = "";
        for (int i = 0; i < s.size(); i++) {
            temp += s.get(i) + ",";

        }
        temp = temp.substring(0, temp.length() - 1);
        return temp;
    }
}
