/*
 * Shows a paged message list for one of the signed-in user's roles, with one tab per role.
 * onCreate binds the views, init connects the list's load-more action and the pull-to-refresh
 * gesture to getData, and getRoles fetches the roles by the saved phone number. When the roles
 * arrive, showRoles builds the tabs and loads the first role's messages; choosing a tab switches
 * UID and reloads from page 1. Each request sends DES-encoded JSON in a "str" field, and the
 * fields ye, UID and Temp_List are shared by all of these callbacks.
 */
package com.talnovex.ttjj.person_activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;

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
import com.talnovex.ttjj.ttjjadapter.JiaZhangMsgListAdapter;
import com.talnovex.ttjj.ttjjbean.JiaZhangMsgM;
import com.talnovex.ttjj.ttjjbean.RoleM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 家长的消息
 */

public class JiaZhangMsgListActivity extends BaseActivity {
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    private JiaZhangMsgListAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Holds only the most recently received page: getData clears it before each request, and
     * onFinally reads its size to decide whether more pages exist.
     */
    private List<JiaZhangMsgM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Last page number requested; it is reset to 0 before a reload so that the next getData asks
     * for page 1.
     */
    private int ye = 0;
    /**
     * uid sent with each message request; it stays empty until a role is chosen, so a refresh or
     * load-more before the roles arrive sends an empty uid.
     */
    private String UID = "";
    /**
     * Tab labels built from the role codes, in the same order as Temp_RoleList.
     */
    private List<String> strList = new ArrayList<>();
    private RoleM roleM;
    /**
     * Roles from the last role response; a tab's position is used directly as an index into this
     * list.
     */
    private List<RoleM.DataBean> Temp_RoleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zhang_msg_list);
        ButterKnife.bind(this);
        changTitle("我的消息");

        init();

        // No messages are requested here; the first load starts once the role response reaches
        // showRoles.
        getRoles();
    }

    /**
     * 初始化
     */
    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new JiaZhangMsgListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        // A pull resets paging and empties both the adapter and Temp_List, so the reload shows
        // page 1 alone instead of appending to the old rows.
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
        // The increment comes first, so after a reset to 0 the request is for page 1, and a
        // load-more after page 1 asks for page 2.
        ye = ye + 1;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_mymess");
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("uid", UID);
        String jsonStr = jsonObject.toString();
        try {
            // If encoding throws, the exception is ignored and the request goes out without a
            // "str" field.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaZhangMsgM>(this, true, JiaZhangMsgM.class) {
            @Override
            public void doWork(JiaZhangMsgM jiaZhangMsgM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // An exception here, such as from a null data list, is caught and ignored,
                    // which leaves Temp_List empty.
                    Temp_List.addAll(jiaZhangMsgM.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // The spinner is stopped whatever the success flag says.
                swipeCon.setRefreshing(false);

                // Fewer than 10 rows in the latest page is taken as the end: a page of 7 shows the
                // no-more footer, while a full page of 10 leaves load-more active. A failed or
                // unparsed response leaves Temp_List empty, so it shows the footer too.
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
            // Only page 1 scrolls back to the top; later pages append below without moving the
            // view.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查询用户角色
     */
    private void getRoles() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_UserRole");
        // Roles are looked up by the phone number saved in sp, or by an empty string if none is
        // saved.
        jsonObject.addProperty("phone", sp.getString("phone",""));//账号
        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<RoleM>(this, true, RoleM.class) {
            @Override
            public void doWork(RoleM roleM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Kept in the field because showRoles reads it rather than taking a parameter.
                    JiaZhangMsgListActivity.this.roleM = roleM;

                    showRoles();
                } catch (Exception e) {
                    System.out.print("");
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

    /**
     * 显示查询出来的Role
     */
    private void showRoles() {
        Temp_RoleList.clear();
        strList.clear();
        // If roleM.getData() returns null, addAll throws, the exception is caught in doWork, and
        // no tabs are built.
        Temp_RoleList.addAll(roleM.getData());
        // Maps each role code from "0" to "8" to its label. A code outside that set adds no label,
        // so tab positions match Temp_RoleList indexes only while every code is in the set.
        for (int i = 0; i < Temp_RoleList.size(); i++) {
            if (Temp_RoleList.get(i).getRole().equals("0")) {
                strList.add("家长");
            }
            if (Temp_RoleList.get(i).getRole().equals("1")) {
                strList.add("教师");
            }
            if (Temp_RoleList.get(i).getRole().equals("2")) {
                strList.add("专家");
            }
            if (Temp_RoleList.get(i).getRole().equals("3")) {
                strList.add("其它");
            }
            if (Temp_RoleList.get(i).getRole().equals("4")) {
                strList.add("学校");
            }
            if (Temp_RoleList.get(i).getRole().equals("5")) {
                strList.add("县教育局");
            }
            if (Temp_RoleList.get(i).getRole().equals("6")) {
                strList.add("市教育局");
            }
            if (Temp_RoleList.get(i).getRole().equals("7")) {
                strList.add("省教育局");
            }
            if (Temp_RoleList.get(i).getRole().equals("8")) {
                strList.add("乡镇教育局");
            }
        }

        // Scrollable mode lets any number of role tabs fit in the toolbar.
        toolbarTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < strList.size(); i++) {
            toolbarTab.addTab(toolbarTab.newTab().setText(strList.get(i)));
        }
        // The listener is attached after the tabs are added, so the first tab's selection produces
        // no callback; the block at the end of this method loads the first role explicitly.
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes Temp_RoleList, so position 2 takes the uid and role of
                // the third role.
                UID = Temp_RoleList.get(tab.getPosition()).getUid();
                // The chosen uid and role are also written to the static fields in Params.
                Params.Temp_UID = UID;
                Params.Temp_ROLE = Temp_RoleList.get(tab.getPosition()).getRole();

                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // With no roles there are no tabs and no uid, so nothing is requested and the list stays
        // empty.
        if (Temp_RoleList.isEmpty()) {
            return;
        }
        swipeCon.setRefreshing(true);
        // These are the same reset-and-load steps as a tab selection, applied to the first role.
        UID = Temp_RoleList.get(0).getUid();
        Params.Temp_UID = UID;
        Params.Temp_ROLE = Temp_RoleList.get(0).getRole();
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
