/*
 * Shows a paged list fetched with the get_SendUserInfo action for the current uid and role, and
 * works in one of two modes chosen by the type extra. With type create, the title changes, the all
 * button is hidden, a text field appears, and the confirm button posts an add_Group request that
 * names the group from that field and lists the selected ids. In any other case, the confirm
 * button returns the selected names and ids with result code 101, and the all button returns the
 * fixed id all. addIDNAMES and delIDNAMES track the selection in IDS and NameS, and each request
 * advances the page counter ye by one.
 */
package com.talnovex.ttjj.tongzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.talnovex.ttjj.ttjjadapter.TZShiJiListAdapter;
import com.talnovex.ttjj.ttjjbean.TZShiJiListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TongZhi_GetXueXiaoJiActivity extends BaseActivity {
    private TZShiJiListAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Holds only the latest page. It is cleared at the start of each getData call, so its size is
     * that page's count.
     */
    private List<TZShiJiListM.DataBean> Temp_List = new ArrayList<>();

    /**
     * Page counter starting at 0. getData increments it first, so the first request asks for page
     * 1.
     */
    private int ye = 0;
    private List<String> IDS = new ArrayList<>();
    private List<String> NameS = new ArrayList<>();

    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;

    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    @BindView(R.id.btn_all)
    Button btnAll;

    @BindView(R.id.et_ikey)
    EditText etIkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tong_zhi__get_xuexiao_ji);

        ButterKnife.bind(this);
        // Only the exact value create selects group-creation mode; null or any other value gives
        // the picker mode.
        if(getIntent().getStringExtra("type")!=null && getIntent().getStringExtra("type").equals("create")){
            changTitle("创建群组");
            btnAll.setVisibility(View.GONE);
            etIkey.setVisibility(View.VISIBLE);

        }else{
            changTitle("选择目标");
        }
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

                // Uses the same check as onCreate to decide the action, so the button's behaviour
                // matches the layout that was set up.
                if(getIntent().getStringExtra("type")!=null && getIntent().getStringExtra("type").equals("create")) {
                    addQunZu();
                }else{
                    // Picker mode returns the selection joined by getS, e.g. names ["A","B"]
                    // become "A,B", or empty strings when nothing is selected.
                    Intent intent = new Intent();
                    intent.putExtra("names", getS(NameS));
                    intent.putExtra("ids", getS(IDS));

                    setResult(101, intent);
                    finish();

                }

            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("names", "全部目标");
                intent.putExtra("ids", "all");
                setResult(101, intent);
                finish();
            }
        });


        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new TZShiJiListAdapter(this);

        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // Load-more leaves ye as it is, so getData requests the next page and appends it.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter and sets ye to 0 so the next request is page 1;
                // selections in IDS and NameS are kept.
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
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_SendUserInfo");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("role", Params.Temp_ROLE);


        String json = jsonObject.toString();


        try {
            // Encrypts with Params.Temp_key. If encoding throws, the exception is swallowed and
            // the request still goes out without str.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }


        // Both requests in this class pass false as the last argument.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TZShiJiListM>(this, true, TZShiJiListM.class) {
            @Override
            public void doWork(TZShiJiListM data, String code, String rawJson) {
                System.out.print(rawJson);

                try {
                    // A missing data list makes addAll throw inside the try; the exception is
                    // swallowed and Temp_List stays empty.
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A page with fewer than 5 entries, e.g. 3, ends load-more. An empty Temp_List
                // after a failure or a swallowed parse error ends it too.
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
            // Only page 1 scrolls to the top, so a refresh starts at row 0 while appended pages
            // keep the scroll position.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records one selection, with no duplicate check.
     */
    public void addIDNAMES(String id, String name) {

        IDS.add(id);
        NameS.add(name);
    }

    /**
     * Each list drops its first element equal to the argument, searched separately in each list;
     * values that are absent change nothing.
     */
    public void delIDNAMES(String id, String name) {
        IDS.remove(id);
        NameS.remove(name);
    }


    /**
     * The trailing comma is cut off by substring. The empty case returns early because
     * substring(0, -1) would throw on an empty string.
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

    /**
     * Sends the group name from etIkey, a fixed desc, the role and the selected ids joined by
     * commas, e.g. ["5","9"] as "5,9". With nothing selected, uidLists is an empty string.
     */
    private void addQunZu() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "add_Group");
        jsonObject.addProperty("uid", Params.Temp_UID);
        jsonObject.addProperty("name", etIkey.getText().toString());
        jsonObject.addProperty("desc", "无");
        jsonObject.addProperty("role", Params.Temp_ROLE);
        jsonObject.addProperty("uidLists", getS(IDS));

        String json = jsonObject.toString();


        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {

            @Override
            public void doWork(final ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);

                try {
                    // On success the screen closes without calling setResult, so this path gives
                    // the caller no result extras.
                    finish();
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
