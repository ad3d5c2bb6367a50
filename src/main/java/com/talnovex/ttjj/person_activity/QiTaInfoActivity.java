/*
 * Personal center screen that shows the user's name, avatar and points and opens the profile,
 * favourites and settings screens. Each onResume first shows the name and avatar saved in
 * preferences, then calls getInfo. The get_userInfo response writes uid, head, name and token back
 * to preferences before the views are refreshed from them. Points come only from the response and
 * are never stored.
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
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class QiTaInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lay_shoucang)
    LinearLayout layShoucang;
    @BindView(R.id.lay_shezhi)
    LinearLayout layShezhi;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ta_info);
        ButterKnife.bind(this);
        changTitle("个人中心");
        init();
    }

    private void init() {
        layShezhi.setOnClickListener(this);
        layShoucang.setOnClickListener(this);
        // Each of the three views routes through the onClick switch below.
        imgHead.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved name and avatar are shown at once, and the response replaces them when it
        // arrives.
        getInfo();
        tvName.setText(sp.getString("name", ""));
        Glide.with(this)
                .load(HttpIp.BaseImgPath +sp.getString("head", ""))
                .into(imgHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                startActivity(new Intent(QiTaInfoActivity.this, JiaZhangGeRenZiLiaoActivity.class));
                break;
            case R.id.lay_shoucang:
                startActivity(new Intent(QiTaInfoActivity.this, JiaZhangShouCangActivity.class));
                break;
            case R.id.lay_shezhi:
                startActivity(new Intent(QiTaInfoActivity.this, JiaZhangSettingActivity.class));
                break;
        }
    }

    private void getInfo() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes the uid, so each user has a separate cached response.
        mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
        // The request goes to the network first, and the cached response is read only if the
        // network request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("action", "get_userInfo");
        mJsonObject.addProperty("uid", sp.getString("uid", ""));
        String jsonstr = mJsonObject.toString();
        try {
            // The JSON body is DES-encoded with key and sent as the single form field str.
            mRequest.add("str", DESUtil.encode(key, jsonstr));
        } catch (Exception e1) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this, true, JJUserInfoM.class) {
            @Override
            public void doWork(JJUserInfoM result, String code, String rawJson) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("uid", result.getData().getUid());
                editor.putString("head", result.getData().getLogo());
                editor.putString("name", result.getData().getName());
                editor.putString("token", result.getData().getToken());
                // commit writes synchronously, so the reads just below see the new values.
                editor.commit();
                tvName.setText(sp.getString("name", ""));
                Glide.with(QiTaInfoActivity.this)
                        .load(HttpIp.BaseImgPath + sp.getString("head", ""))
                        .apply(options)
                        .into(imgHead);
                // Points are shown straight from the response with the 积分 suffix; for example, 120
                // becomes "120积分".
                tvJifen.setText(result.getData().getInte()+"积分");
            }

            @Override
            public void onFinally(org.json.JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // After the first completed request, isfirst is true, and it is passed as the last
                // argument of the next getInfo call.
                isfirst = true;
                // Any code other than "100" shows the server's msg as a toast; if msg cannot be
                // read, no toast appears.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(QiTaInfoActivity.this, json.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            ;

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);

    }
}
