/*
 * Acts as the parent's personal-centre hub. On each resume it shows the cached name and avatar
 * from the shared preferences right away, then requests get_userInfo. A successful reply writes
 * uid, head, name and token back to the preferences and refreshes the name, avatar and points.
 * Clicks route to other screens; two of the entries are gated by the stored "role" value.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.main_activity.ChengZhangDangAnActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class JiaZhangInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lay_xueshenglist)
    LinearLayout layXueshenglist;
    @BindView(R.id.lay_shoucang)
    LinearLayout layShoucang;
    @BindView(R.id.lay_hudong)
    LinearLayout layHudong;
    @BindView(R.id.lay_shezhi)
    LinearLayout layShezhi;
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lay_msgs)
    LinearLayout layMsgs;
    @BindView(R.id.lay_msglist)
    LinearLayout layMsglist;
    @BindView(R.id.lay_jiatingxuesheng)
    LinearLayout layJiatingxuesheng;
    @BindView(R.id.lay_jiazhangorjiaoshi)
    LinearLayout layJiazhangorjiaoshi;
    @BindView(R.id.lay_jifen)
    LinearLayout layJifen;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zhang_info);
        ButterKnife.bind(this);
        changTitle("个人中心");
        init();
    }

    private void init() {
        layHudong.setOnClickListener(this);
        layShezhi.setOnClickListener(this);
        layShoucang.setOnClickListener(this);
        layXueshenglist.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        layMsgs.setOnClickListener(this);
        layMsglist.setOnClickListener(this);
        layJiatingxuesheng.setOnClickListener(this);
        layJiazhangorjiaoshi.setOnClickListener(this);
        layJifen.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
        // Shown from the preferences before the network reply arrives, and overwritten in doWork
        // when it does.
        tvName.setText("家长：" + sp.getString("name", ""));
        Glide.with(this).load(HttpIp.BaseImgPath + sp.getString("head", "")).apply(options).into(imgHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_jifen:
                startActivity(new Intent(this, JiFenJiLuActivity.class));
                break;
            case R.id.lay_jiatingxuesheng:
                // Only role "0" opens the archive screen with type "yes"; a missing role defaults
                // to "4" and gets the no-permission toast.
                if (sp.getString("role", "4").equals("0")) {
                    Intent i = new Intent(this, ChengZhangDangAnActivity.class);
                    i.putExtra("type", "yes");
                    startActivity(i);
                } else {
                    Utils.showToast(this, "暂无权限");
                }
                break;
            case R.id.lay_jiazhangorjiaoshi:
                // Roles "2" and "3" are refused. Every other value, including the default "4",
                // opens the archive with type "no"; for example, role "1" opens it.
                if (sp.getString("role", "4").equals("2") || sp.getString("role", "4").equals("3")) {
                    Utils.showToast(this, "暂无权限");
                } else {
                    Intent i = new Intent(this, ChengZhangDangAnActivity.class);
                    i.putExtra("type", "no");
                    startActivity(i);
                }
                break;
            case R.id.lay_msgs:
                startActivity(new Intent(this, JiaZhangMsgListActivity.class));
                break;
            case R.id.lay_msglist:
                startActivity(new Intent(this, JiaoShiFaSongMsgListActivity.class));
                break;
            case R.id.img_head:
                startActivity(new Intent(this, JiaZhangGeRenZiLiaoActivity.class));
                break;
            case R.id.lay_xueshenglist:
                startActivity(new Intent(this, XueShengListctivity.class));
                break;
            case R.id.lay_shoucang:
                startActivity(new Intent(this, JiaZhangShouCangActivity.class));
                break;
            case R.id.lay_hudong:
                startActivity(new Intent(this, MyHuDongActivity.class));
                break;
            case R.id.lay_shezhi:
                // The settings screen is opened with flag "0".
                Intent i = new Intent(this, JiaZhangSettingActivity.class);
                i.putExtra("flag", "0");
                startActivity(i);
                break;
        }
    }

    private void getInfo() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes the uid, so different accounts do not share a cached reply; for
        // example, uid "12" gives BaseIp + "get_userInfo12".
        mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
        // The network is tried first, and the cached reply for this key is used only when the
        // network request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_userInfo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        String data_temp = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, data_temp));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this, true, JJUserInfoM.class) {
            @Override
            public void doWork(JJUserInfoM userInfoM, String code, String rawJson) {
                // commit writes synchronously, so the reads below already see the new name and
                // head.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("uid", userInfoM.getData().getUid());
                editor.putString("head", userInfoM.getData().getLogo());
                editor.putString("name", userInfoM.getData().getName());
                editor.putString("token", userInfoM.getData().getToken());
                editor.commit();
                tvName.setText("家长：" + sp.getString("name", ""));
                Glide.with(JiaZhangInfoActivity.this).load(HttpIp.BaseImgPath + sp.getString("head", "")).apply(options).into(imgHead);
                // Points are shown as the server's value followed by 积分.
                tvJifen.setText(userInfoM.getData().getInte() + "积分");
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                // Any code other than "100" toasts the reply's "msg". If reading it throws, for
                // example because the key is absent, nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(JiaZhangInfoActivity.this, json.getString("msg"));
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
