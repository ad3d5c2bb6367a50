/*
 * Shows one of three screens picked by the "type" intent extra. For "show" or "desc" it puts the
 * text saved in `sp` under that key into tvDesc. For "banji" it hides tvDesc, shows the class list
 * and the add button, and fetches the list on every resume. getInfo posts a DES-encoded JSON
 * action to HttpIp.BaseIp and refills Temp_BanJi, which backs the list adapter. del posts a delete
 * action and on success calls getInfo, so the list reloads; both methods share the mRequest and
 * isfirst fields inherited from BaseActivity.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjadapter.JiaoShiBanJiAdapter;
import com.talnovex.ttjj.ttjjbean.JiaoShiSelectBanJiDataM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeRenZhanShiActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_wenzi)
    TextView tvWenzi;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.lv_banji)
    MyListView lvBanji;
    /**
     * Backing list handed to JiaoShiBanJiAdapter; getInfo clears and refills it, so after a
     * successful fetch it holds only the latest server rows.
     */
    private List<JiaoShiSelectBanJiDataM.DataBean> Temp_BanJi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_zhan_shi);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The list starts hidden, and only onResume's "banji" branch makes it visible, so the
        // "show" and "desc" modes display tvDesc alone.
        lvBanji.setVisibility(View.GONE);
        if (getIntent().getStringExtra("type").equals("show")) {
            changTitle("个人展示");
            // Falls back to an empty string when nothing is stored under the key, leaving tvDesc
            // blank.
            tvDesc.setText(sp.getString("show", ""));
        }
        if (getIntent().getStringExtra("type").equals("desc")) {
            changTitle("个人简介");
            tvDesc.setText(sp.getString("desc", ""));
        }
        if (getIntent().getStringExtra("type").equals("banji")) {

        }
        tvWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GeRenZhanShiActivity.this, XiuGaiJiaoShiRenZhengActivity.class));
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GeRenZhanShiActivity.this, AddJiaoShiRenZhengActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in init reloads the classes each time the screen returns to the
        // front, for example after AddJiaoShiRenZhengActivity closes, so newly added classes
        // appear.
        if (getIntent().getStringExtra("type").equals("banji")) {
            changTitle("学校班级");
            tvDesc.setVisibility(View.GONE);
            lvBanji.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            getInfo();
        }

    }

    private void getInfo() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes the uid, so each user gets a separate cache entry;
        // REQUEST_NETWORK_FAILED_READ_CACHE answers from that entry only when the network request
        // fails.
        mRequest.setCacheKey(HttpIp.BaseIp + "get_TeaClass" + sp.getString("uid", ""));
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_TeaClass");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        String strjson = jsonObject.toString();
        try {
            // The whole payload travels as the single form field "str": JSON such as
            // {"action":"get_TeaClass","uid":"…"} encrypted with BaseActivity.key. If encoding
            // throws, the request is sent without "str".
            mRequest.add("str", DESUtil.encode(BaseActivity.key, strjson));
        } catch (Exception ex) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JiaoShiSelectBanJiDataM>(this, true, JiaoShiSelectBanJiDataM.class) {
            @Override
            public void doWork(JiaoShiSelectBanJiDataM result, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Clearing before addAll keeps repeated resumes from duplicating rows; a new
                    // adapter is set on each successful response.
                    Temp_BanJi.clear();
                    Temp_BanJi.addAll(result.getData());
                    lvBanji.setAdapter(new JiaoShiBanJiAdapter(GeRenZhanShiActivity.this, Temp_BanJi));
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                // Any code other than "100" shows the server's "msg" text as a toast; if json is
                // null or has no "msg", the exception is swallowed and nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(GeRenZhanShiActivity.this, json.getString("msg"));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    public void del(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The key is only the base URL, but ONLY_REQUEST_NETWORK means this request neither reads
        // nor falls back to the cache.
        mRequest.setCacheKey(HttpIp.BaseIp);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "del_sgc");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        // Sends the action "del_sgc" with the caller's record id and the stored uid, encrypted the
        // same way as in getInfo.
        jsonObject.addProperty("id", id);
        String strjson = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(BaseActivity.key, strjson));
        } catch (Exception ex) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM result, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // A successful delete triggers a full reload through getInfo, so the removed
                    // row disappears from Temp_BanJi and the list.
                    getInfo();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(GeRenZhanShiActivity.this, json.getString("msg"));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }
}
