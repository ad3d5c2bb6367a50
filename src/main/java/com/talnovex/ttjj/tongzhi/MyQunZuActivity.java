/*
 * Shows the user's groups as a paged, pull-to-refresh list and lets the user add, pick or delete a
 * group through the server. Every request is a JSON object with an action name plus uid and role
 * from Params. It is DES-encoded with Params.Temp_key into the str parameter and posted to
 * HttpIp.BaseIp through CallServer. Listing relies on the page counter ye and the buffer
 * Temp_List, shared by getData and showData; onResume, the refresh gesture and a successful delete
 * all clear both and restart from page 1. onActivity fetches one group's members and hands their
 * ids back to the caller with result code 101.
 */
package com.talnovex.ttjj.tongzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.MyQunZuListAdapter;
import com.talnovex.ttjj.ttjjbean.MyQunChengYuanM;
import com.talnovex.ttjj.ttjjbean.MyQunZuListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyQunZuActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;

    /**
     * Holds only the most recent page: getData clears it before each request, doWork fills it,
     * showData appends it to the adapter and onFinally reads its size to decide whether more pages
     * exist.
     */
    private List<MyQunZuListM.DataBean> Temp_List = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    private MyQunZuListAdapter adapter;
    /**
     * Last page requested; 0 means nothing is loaded yet, and getData increments it before
     * sending, so the first request asks for page 1.
     */
    private int ye = 0;


    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qun_zu);
        ButterKnife.bind(this);
        changTitle("群列表");
        init();
    }


    private void init() {
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("添加");
        // The screen opened depends on Params.Temp_ROLE: 7, 6 and 4 each open their own picker, 5
        // and 8 share one, all with type create, and any other role makes the button do nothing.
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Params.Temp_ROLE.equals("7")) {
                    Intent i = new Intent(MyQunZuActivity.this, TongZhi_GetShiJiActivity.class);
                    i.putExtra("type", "create");
                    startActivity(i);
                } else if (Params.Temp_ROLE.equals("6")) {
                    Intent i = new Intent(MyQunZuActivity.this, TongZhi_GetXianJiActivity.class);
                    i.putExtra("type", "create");
                    startActivity(i);
                } else if (Params.Temp_ROLE.equals("5") || Params.Temp_ROLE.equals("8")) {
                    Intent i = new Intent(MyQunZuActivity.this, TongZhi_GetXueXiaoJiActivity.class);
                    i.putExtra("type", "create");
                    startActivity(i);
                } else if (Params.Temp_ROLE.equals("4")) {
                    Intent i = new Intent(MyQunZuActivity.this, TongZhi_GetNianJiJiActivity.class);
                    i.putExtra("type", "create");
                    startActivity(i);
                }
            }
        });


        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new MyQunZuListAdapter(this);
        lvList.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Only a type extra equal to select puts the adapter into tag 1; a missing extra or any
        // other value keeps the adapter's default tag.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("select")) {
                adapter.setTag(1);
            }
        }

        // Load-more requests the next page, and the rows already shown stay in the adapter.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        // Pull-to-refresh uses the same reset as onResume, so the list restarts from page 1
        // instead of appending to old rows.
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


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first start as well as on every return, for example after a group-creation
        // screen, which is why init does not load data itself; all rows are dropped and page 1 is
        // requested again.
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        Temp_List.clear();
        ye = 0;
        swipeCon.setRefreshing(true);
        getData();
    }

    private void getData() {
        // Incrementing first means ye already holds the page being fetched when showData and
        // onFinally run, e.g. 1 for the first call after a reset.
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "get_Group");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("role", Params.Temp_ROLE);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }

        // The response is parsed into MyQunZuListM; if its data list is missing, addAll throws
        // inside doWork, the exception is swallowed and the adapter is left unchanged.
        CallServer.getRequestInstance().add(this, 0, this.mRequest, new CustomHttpListener<MyQunZuListM>(this, true, MyQunZuListM.class) {
            @Override
            public void doWork(MyQunZuListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Stops the spinner that onResume, a refresh or a delete turned on.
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
            // Only the first page scrolls back to the top; later pages are appended below without
            // moving the view.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Fetches the members of group id and, when the response arrives, finishes this screen with
     * result code 101, putting the given name in names and the members' comma-joined uids in ids.
     */
    public void onActivity(final String name, String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "get_GroupPeople");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("role", Params.Temp_ROLE);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(MyQunZuActivity.this, 0, this.mRequest, new CustomHttpListener<MyQunChengYuanM>(this, true, MyQunChengYuanM.class) {
            @Override
            public void doWork(MyQunChengYuanM data, String code, String rawJson) {

                System.out.print(rawJson);
                try {

                    Intent in = new Intent();
                    in.putExtra("names", name);
                    in.putExtra("ids", getS(data.getData()));
                    setResult(101, in);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Clears the spinner here too, because this request shares swipeCon with the list
                // loads.
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }


    /**
     * Joins member uids with commas: for uids 12, 15 and 20 the loop builds 12,15,20, with a
     * trailing comma, and the substring drops that last comma to give 12,15,20. The early return
     * for an empty list matters because substring(0, -1) on an empty string would throw.
     */
    private String getS(List<MyQunChengYuanM.DataBean> list) {
        if (list.size() == 0) {
            return "";
        }
        String s = "";
        for (int i = 0; i < list.size(); i++) {
            s += list.get(i).getUid() + ",";
        }
        return s.substring(0, s.length() - 1);
    }


    /**
     * Asks the server to delete group id and, once doWork runs, reloads the list from page 1 with
     * the same reset used by onResume.
     */
    public void del(String id) {

        isfirst=true;

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "del_Group");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("role", Params.Temp_ROLE);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, this.mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    if (adapter != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Temp_List.clear();
                    ye = 0;
                    swipeCon.setRefreshing(true);
                    getData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

}
