/*
 * Shows the messages the signed-in user has sent, with one tab for each qualifying role of that
 * user. On create it fetches the user's roles by phone number and keeps only roles with codes 1,
 * 4, 5, 6, 7 or 8. It builds one tab for each kept role and loads the first role's list. Selecting
 * a tab, pulling to refresh and scrolling to the end all go through getData, which posts an
 * encrypted paged request for the chosen role's uid. The page counter ye, the page buffer
 * Temp_List and the adapter are shared by these paths, so each reset path clears all three before
 * asking for page 1.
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
import com.talnovex.ttjj.ttjjadapter.JiaoShiFaSongListAdapter;
import com.talnovex.ttjj.ttjjbean.JiaoShiFaSongM;
import com.talnovex.ttjj.ttjjbean.RoleM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaoShiFaSongMsgListActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    /**
     * Holds only the most recent page: getData clears it before each request and doWork refills it
     * from the response, so its size is the size of the last page received.
     */
    private List<JiaoShiFaSongM.DataBean> Temp_List = new ArrayList();
    /**
     * Page counter. It is 0 after a reset and getData increments it before sending, so the first
     * request asks for page 1, the next load-more asks for page 2, and so on.
     */
    private int ye = 0;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private JiaoShiFaSongListAdapter adapter;
    private RoleM roleM;
    /**
     * uid of the role whose tab is selected, sent with every list request; set by showRoles and by
     * the tab listener.
     */
    private String UID = "";
    /**
     * strList.get(i) is the tab label for Temp_RoleList.get(i), which lets a tab's position index
     * straight into Temp_RoleList.
     */
    private List<String> strList = new ArrayList<String>();
    private List<RoleM.DataBean> Temp_RoleList = new ArrayList<RoleM.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zhang_msg_list);
        ButterKnife.bind(this);
        changTitle("我的发送");
        init();
        // Roles are fetched once here; their response builds the tabs and starts the first list
        // load.
        getRoles();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new JiaoShiFaSongListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more asks for the next page without clearing the adapter, so new rows are appended
        // below the old ones.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {

                getData();

            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to a fresh first page: drop the shown rows, empty the buffer and zero the
                // counter so getData requests page 1.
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

    private void getData() {

        ye++;

        // Cleared before the request so the fewer-than-10 check in onFinally measures only this
        // page.
        Temp_List.clear();

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_mysend");
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("uid", UID);
        String jsonStr = jsonObject.toString();
        // The JSON body is DES-encoded with Params.Temp_key and sent as the single form field str;
        // an encoding exception is ignored and the request goes out without that field.
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiFaSongM>(this, true, JiaoShiFaSongM.class) {
            @Override
            public void doWork(JiaoShiFaSongM result, String code, String rawJson) {
                System.out.print(rawJson);

                try {


                    // Any exception here, such as a null data list, is swallowed and leaves the
                    // buffer empty.
                    Temp_List.addAll(result.getData());
                    showData();

                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);

                swipeCon.setRefreshing(false);

                // A page shorter than 10 items is taken as the last one. For example, 7 items ends
                // paging, while exactly 10 leaves load-more on.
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


    private void showData() {
        try {

            // Appends the current page and never replaces, so every reset path must clear the
            // adapter first.
            adapter.addAll(Temp_List);

            // Only the first page scrolls back to item 0, so a refresh or tab switch starts at the
            // top while load-more keeps the scroll position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }

        } catch (Exception e) {

        }
    }


    private void getRoles() {

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_UserRole");
        // Roles are looked up by the phone number stored in preferences.
        jsonObject.addProperty("phone", sp.getString("phone", ""));
        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<RoleM>(this, true, RoleM.class) {
            @Override
            public void doWork(RoleM result, String code, String rawJson) {
                System.out.print(rawJson);

                try {


                    // Kept in a field because showRoles reads it; an exception thrown inside
                    // showRoles is reported with a parse-failure toast.
                    roleM = result;
                    showRoles();

                } catch (Exception e) {
                    Utils.showToast(JiaoShiFaSongMsgListActivity.this, "数据解析失败");
                }

            }

            @Override
            public void onFinally(org.json.JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);


            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);

    }

    private void showRoles() {
        Temp_RoleList.clear();
        strList.clear();
        // Keeps roles with codes 1, 4, 5, 6, 7 or 8 in response order and drops all others.
        for (int a = 0; a < roleM.getData().size(); a++) {
            if ((roleM.getData().get(a).getRole().equals("1"))
                    || (roleM.getData().get(a).getRole().equals("4"))
                    || (roleM.getData().get(a).getRole().equals("5"))
                    || (roleM.getData().get(a).getRole().equals("6"))
                    || (roleM.getData().get(a).getRole().equals("7"))
                    || (roleM.getData().get(a).getRole().equals("8"))) {
                Temp_RoleList.add(roleM.getData().get(a));
            }
        }

        // Each kept role matches exactly one branch, so strList gets one label per role and stays
        // index-aligned with Temp_RoleList.
        for (int a = 0; a < Temp_RoleList.size(); a++) {
            if (Temp_RoleList.get(a).getRole().equals("1")) {
                strList.add("教师");
            }
            if (Temp_RoleList.get(a).getRole().equals("4")) {
                strList.add("学校");
            }
            if (Temp_RoleList.get(a).getRole().equals("5")) {
                strList.add("县教育局");
            }
            if (Temp_RoleList.get(a).getRole().equals("6")) {
                strList.add("市教育局");
            }
            if (Temp_RoleList.get(a).getRole().equals("7")) {
                strList.add("省教育局");
            }
            if (Temp_RoleList.get(a).getRole().equals("8")) {
                strList.add("乡镇教育局");
            }
        }


        toolbarTab.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tab模式，可滚动
        for (int a = 0; a < strList.size(); a++) {
            toolbarTab.addTab(toolbarTab.newTab().setText(strList.get(a)));//添加tab选项卡
        }
        // Tab position maps directly to Temp_RoleList. Selecting a tab switches UID and reloads
        // from page 1 with the same reset as pull-to-refresh.
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UID = Temp_RoleList.get(tab.getPosition()).getUid();
                if (null != adapter) {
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

            // Tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With no qualifying role there are no tabs and no list request.
        if (Temp_RoleList.isEmpty()) {
            return;
        }
        // TabLayout selects the first tab as it is added, before the listener above exists, so the
        // first role's list is loaded here by hand.
        swipeCon.setRefreshing(true);
        UID = Temp_RoleList.get(0).getUid();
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
