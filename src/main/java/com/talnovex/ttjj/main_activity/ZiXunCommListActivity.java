/*
 * Shows the comments for one item, whose id comes from the launching intent, as a paged
 * pull-to-refresh list, and lets the user like or unlike a comment. onCreate binds the views,
 * wires the list and refresh listeners in init, then loads the first page. getData sends a page
 * request, fills Temp_List from the reply and hands it to showData, which appends it to the
 * adapter. The page counter ye and Temp_List are shared by loading, refreshing and the end-of-list
 * check. The like calls reuse the shared mRequest field, cancelling an unfinished request first.
 */
package com.talnovex.ttjj.main_activity;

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
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.PingLunListAdapter;
import com.talnovex.ttjj.ttjjbean.PingJiaListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 咨询详情评论列表
 */
public class ZiXunCommListActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    /**
     * Holds only the items of the most recent page, because getData clears it before each request;
     * its size after a reply tells whether that page was full.
     */
    private List<PingJiaListM.DataBean> Temp_List = new ArrayList<>();
    private PingLunListAdapter adapter;
    /**
     * Number of the last page requested. It starts at 0 so the first getData, which increments
     * before sending, asks for page 1.
     */
    private int ye = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_comm_list);
        ButterKnife.bind(this);
        changTitle("评论列表");
        // init must run before getData, since the reply handlers use the adapter and list that it
        // configures.
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new PingLunListAdapter(this);
        //设置下拉刷新颜色
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fca21);
        //设置LayoutManager
        lvList.setLayoutManager(linearLayoutManager);
        //绑定数据适配器
        lvList.setAdapter(adapter);
        //设置数据加载更多监听器
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Reaching the end of the list asks for the next page; ye already holds the last
                // page number, so after pages 1 and 2 this requests page 3.
                getData();
            }
        });
        //下拉刷新：清空数据并从第一页重新加载
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resetting ye to 0 together with emptying the adapter makes the following getData
                // load page 1 into an empty list, which showData then scrolls to the top.
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }


    private void getData() {
        // Increment before building the request, so the page sent equals ye and showData can
        // compare ye with 1 to detect the first page.
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject param = new JsonObject();
        param.addProperty("action", "get_comments");
        param.addProperty("id", getIntent().getStringExtra("id"));
        param.addProperty("page", ye);
        // Role values "4" to "7" send the number 0 as uid. Any other role, including a missing
        // one, sends the stored uid string, which is empty when none is saved.
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5")
                || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7")) {
            param.addProperty("uid", 0);
        } else {
            param.addProperty("uid", sp.getString("uid", ""));
        }
        String json = param.toString();
        try {
            // All parameters travel as one form field, str, holding the JSON encoded by DESUtil
            // with Params.Temp_key; if encoding throws, the request is still sent without that
            // field.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<PingJiaListM>(this, true, PingJiaListM.class) {
                    @Override
                    public void doWork(PingJiaListM listM, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            // A reply whose data list is null makes addAll throw, so nothing is
                            // shown and Temp_List stays empty.
                            Temp_List.addAll(listM.getData());
                            showData();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        // Stops the spinner that onRefresh started.
                        swipeCon.setRefreshing(false);
                        // Since Temp_List holds only the latest page, a page of 7 items gives 7 <
                        // 10 and stops further load-more. A full page of 10 keeps it enabled.
                        if (Temp_List.size() < 10) {
                            lvList.showNoMore();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                            long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, false);
    }

    private void showData() {
        try {
            // Appends rather than replaces, so pages accumulate in the adapter until a
            // pull-to-refresh clears it.
            adapter.addAll(Temp_List);
            // Only the first page scrolls the list to its top, so loading later pages keeps the
            // user's position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }

    //点赞
    public void DianZan(final String id) {
        isfirst = true;
        // Only one request is kept in mRequest, so an unfinished earlier request, such as a page
        // load, is cancelled before this like request replaces it.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject param = new JsonObject();
        param.addProperty("action", "do_like");
        // The same type value is sent by QuXiaoDianZan. When the reply arrives, id is matched
        // against the ids of the loaded items.
        param.addProperty("type", "1");
        param.addProperty("id", id);
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5")
                || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7")) {
            param.addProperty("uid", 0);
        } else {
            param.addProperty("uid", sp.getString("uid", ""));
        }
        String json = param.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
                    @Override
                    public void doWork(ReturnM returnM, String code, String rawJson) {
                        try {
                            // Updates the local copy instead of reloading: every loaded item whose
                            // id equals the liked id gets isLike "1", then the whole list is
                            // redrawn.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (adapter.getData().get(i).getId().equals(id)) {
                                    adapter.getData().get(i).setIsLike("1");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                            long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, isfirst);
    }

    //取消点赞
    public void QuXiaoDianZan(final String id) {
        // Mirrors DianZan but sends action cancel_like, and on a reply it sets isLike back to "0"
        // for the matching loaded items.
        isfirst = true;
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject param = new JsonObject();
        param.addProperty("action", "cancel_like");
        param.addProperty("type", "1");
        param.addProperty("id", id);
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5")
                || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7")) {
            param.addProperty("uid", 0);
        } else {
            param.addProperty("uid", sp.getString("uid", ""));
        }
        String json = param.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
                    @Override
                    public void doWork(ReturnM returnM, String code, String rawJson) {
                        try {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (adapter.getData().get(i).getId().equals(id)) {
                                    adapter.getData().get(i).setIsLike("0");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                            long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }

                }, true, isfirst);
    }
}
