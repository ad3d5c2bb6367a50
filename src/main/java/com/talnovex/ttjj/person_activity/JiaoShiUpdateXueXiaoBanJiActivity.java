/*
 * Lets the user pick a six-level chain of values (ShengId, ShiId, QuId, XueXiaoId, NianJiId,
 * BanJiId), each through its own picker activity started for a result, and then posts the last
 * three ids to the server. Each row refuses to open until the level above it has an id, and
 * onActivityResult clears every level below the one just picked, so the stored ids always form one
 * consistent chain. save() sends only once BanJiId is set, packing the fields into a JSON string
 * that is DES-encoded with the inherited key and sent as the "str" parameter.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.main_activity.SelectBanJiActivity;
import com.talnovex.ttjj.main_activity.SelectNianJiActivity;
import com.talnovex.ttjj.main_activity.SelectQuActivity;
import com.talnovex.ttjj.main_activity.SelectShengActivity;
import com.talnovex.ttjj.main_activity.SelectShiActivity;
import com.talnovex.ttjj.main_activity.SelectXueXiaoActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.JJLoginM;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class JiaoShiUpdateXueXiaoBanJiActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    @BindView(R.id.lay_sheng)
    LinearLayout laySheng;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.lay_shi)
    LinearLayout layShi;
    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.lay_qu)
    LinearLayout layQu;
    @BindView(R.id.tv_xuexiao)
    TextView tvXuexiao;
    @BindView(R.id.lay_xuexiao)
    LinearLayout layXuexiao;
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    @BindView(R.id.lay_nianji)
    LinearLayout layNianji;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.lay_banji)
    LinearLayout layBanji;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Names and ids picked for each level: null until first picked, and reset to empty strings
     * whenever a level above them changes. The ids feed the next picker and save().
     */
    private String ShengName;
    private String ShengId;
    private String ShiName;
    private String ShiId;
    private String QuName;
    private String QuId;
    private String XueXiaoName;
    private String XueXiaoId;
    private String NianJiName;
    private String NianJiId;
    private String BanJiName;
    private String BanJiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the generated binding can find the
        // views in the inflated layout, and init() must run after bind because it uses the bound
        // views.
        setContentView(R.layout.activity_jiao_shi_update_xuexiaobanji);
        ButterKnife.bind(this);
        changTitle("更新学校班级信息");
        init();
    }

    /**
     * Registers this activity as the single click listener for all six rows and the save button;
     * onClick tells them apart by view id.
     */
    private void init() {
        laySheng.setOnClickListener(this);
        layShi.setOnClickListener(this);
        layQu.setOnClickListener(this);
        layXuexiao.setOnClickListener(this);
        layNianji.setOnClickListener(this);
        layBanji.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lay_sheng:
                intent = new Intent(this, SelectShengActivity.class);
                startActivityForResult(intent, Params.N101);
                break;
            case R.id.lay_shi:
                if (TextUtils.isEmpty(ShengId)) {
                    Utils.showToast(this, "请选择省份");
                    return;
                }
                intent = new Intent(this, SelectShiActivity.class);
                intent.putExtra("id", ShengId);
                startActivityForResult(intent, Params.N102);
                break;
            case R.id.lay_qu:
                if (TextUtils.isEmpty(ShiId)) {
                    Utils.showToast(this, "请选择城市");
                    return;
                }
                intent = new Intent(this, SelectQuActivity.class);
                intent.putExtra("id", ShiId);
                startActivityForResult(intent, Params.N103);
                break;
            case R.id.lay_xuexiao:
                if (TextUtils.isEmpty(QuId)) {
                    Utils.showToast(this, "请选择区县");
                    return;
                }
                intent = new Intent(this, SelectXueXiaoActivity.class);
                intent.putExtra("id", QuId);
                startActivityForResult(intent, Params.N104);
                break;
            case R.id.lay_nianji:
                if (TextUtils.isEmpty(XueXiaoId)) {
                    Utils.showToast(this, "请选择学校");
                    return;
                }
                intent = new Intent(this, SelectNianJiActivity.class);
                intent.putExtra("id", XueXiaoId);
                startActivityForResult(intent, Params.N105);
                break;
            case R.id.lay_banji:
                if (TextUtils.isEmpty(NianJiId)) {
                    Utils.showToast(this, "请选择年级");
                    return;
                }
                intent = new Intent(this, SelectBanJiActivity.class);
                // The last picker is given two ids, under the keys "sid" and "gid", rather than a
                // single "id".
                intent.putExtra("sid", XueXiaoId);
                intent.putExtra("gid", NianJiId);
                startActivityForResult(intent, Params.N106);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == Params.N101) {
                ShengId = data.getStringExtra("id");
                ShengName = data.getStringExtra("name");
                tvSheng.setText(ShengName);
                // Clearing to "" is enough for the TextUtils.isEmpty guards in onClick to block
                // the lower rows again until they are re-picked in order.
                ShiName = "";
                ShiId = "";
                QuName = "";
                QuId = "";
                XueXiaoName = "";
                XueXiaoId = "";
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
                tvQu.setText("");
                tvShi.setText("");
                tvXuexiao.setText("");
            }
            if (requestCode == Params.N102) {
                ShiId = data.getStringExtra("id");
                ShiName = data.getStringExtra("name");
                tvShi.setText(ShiName);
                QuName = "";
                QuId = "";
                XueXiaoName = "";
                XueXiaoId = "";
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
                tvQu.setText("");
                tvXuexiao.setText("");
            }
            if (requestCode == Params.N103) {
                QuId = data.getStringExtra("id");
                QuName = data.getStringExtra("name");
                tvQu.setText(QuName);
                XueXiaoName = "";
                XueXiaoId = "";
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
                tvXuexiao.setText("");
            }
            if (requestCode == Params.N104) {
                XueXiaoId = data.getStringExtra("id");
                XueXiaoName = data.getStringExtra("name");
                tvXuexiao.setText(XueXiaoName);
                NianJiName = "";
                NianJiId = "";
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
                tvNianji.setText("");
            }
            if (requestCode == Params.N105) {
                NianJiId = data.getStringExtra("id");
                NianJiName = data.getStringExtra("name");
                tvNianji.setText(NianJiName);
                BanJiName = "";
                BanJiId = "";
                tvBanji.setText("");
            }
            // BanJi is the last level, so there is nothing below it to clear.
            if (requestCode == Params.N106) {
                BanJiId = data.getStringExtra("id");
                BanJiName = data.getStringExtra("name");
                tvBanji.setText(BanJiName);
            }
        }
    }

    /**
     * Checks only BanJiId. Picking any higher level clears BanJiId, so a non-empty BanJiId means
     * the whole chain above it was picked on this screen.
     */
    private void save() {
        if (TextUtils.isEmpty(BanJiId)) {
            Utils.showToast(this, "请选择学校、年级和班级");
            return;
        }
        // Reuses the inherited mRequest field; the cache mode makes NoHttp go to the network only,
        // never to a cached answer.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BaseIp);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Payload: the action name, uid from shared preferences (an empty string if it is absent),
        // a fixed logo value, and XueXiaoId, NianJiId and BanJiId under the keys sid, gid and cid.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "add_students");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("logo", "rytfyfighj");
        jsonObject.addProperty("sid", XueXiaoId);
        jsonObject.addProperty("gid", NianJiId);
        jsonObject.addProperty("cid", BanJiId);

        String jsonStr = jsonObject.toString();
        try {
            // The whole JSON text is sent as the single form field "str", DES-encoded with the key
            // inherited from BaseActivity.
            mRequest.add("str", DESUtil.encode(key, jsonStr));
        } catch (Exception e) {
        }
        // Queued through the shared CallServer instance with what 0. doWork only prints the raw
        // response, so this screen takes no further step on success.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJLoginM>(this, true, JJLoginM.class) {
            @Override
            public void doWork(JJLoginM jjLoginM, String code, String rawJson) {
                System.out.print(rawJson);
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                JiaoShiUpdateXueXiaoBanJiActivity.this.isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(JiaoShiUpdateXueXiaoBanJiActivity.this, json.getString("msg"));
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
