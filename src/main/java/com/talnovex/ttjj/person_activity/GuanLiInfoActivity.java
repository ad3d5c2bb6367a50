/*
 * Shows a profile hub whose avatar and three layout rows each open another activity, with the
 * user's name taken from `sp`. onCreate calls getInfo once. getInfo posts an encrypted
 * get_userInfo request and, on success, stores uid, head, name and token in `sp` and shows the
 * name. onResume reads the name from `sp` again, so a value written while another screen was in
 * front appears on return.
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

public class GuanLiInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lay_shoucang)
    LinearLayout layShoucang;
    @BindView(R.id.lay_shezhi)
    LinearLayout layShezhi;
    @BindView(R.id.lay_msg)
    LinearLayout layMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanli_info);
        ButterKnife.bind(this);
        changTitle("个人中心");
        init();
        getInfo();
    }

    private void init() {
        // The activity itself is the listener for all four views, and onClick dispatches on the
        // view id.
        layShezhi.setOnClickListener(this);
        layShoucang.setOnClickListener(this);
        layMsg.setOnClickListener(this);
        imgHead.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored name rather than waiting for the network, so the last known name shows
        // at once, or an empty string before any is saved.
        tvName.setText(sp.getString("name",""));
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids that are not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.img_head:
                startActivity(new Intent(GuanLiInfoActivity.this, JiaZhangGeRenZiLiaoActivity.class));
                break;
            case R.id.lay_shoucang:
                startActivity(new Intent(GuanLiInfoActivity.this, JiaoShiFaSongMsgListActivity.class));
                break;
            case R.id.lay_shezhi:
                startActivity(new Intent(GuanLiInfoActivity.this, JiaZhangSettingActivity.class));
                break;
            case R.id.lay_msg:
                startActivity(new Intent(GuanLiInfoActivity.this, JiaZhangMsgListActivity.class));
                break;
        }
    }

    /**
     * 获取基本信息
     */
    private void getInfo() {
            mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
            // A per-uid cache key with REQUEST_NETWORK_FAILED_READ_CACHE lets the last stored
            // profile response stand in when the network request fails.
            mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
            mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("action", "get_userInfo");
            jsonObject.addProperty("uid", sp.getString("uid", ""));
            String strjson = jsonObject.toString();
            try {
                // The request JSON, {"action":"get_userInfo","uid":…}, is encrypted with
                // BaseActivity.key and sent as the form field "str"; if encoding throws, the field
                // is omitted.
                mRequest.add("str", DESUtil.encode(BaseActivity.key, strjson));
            } catch (Exception ex) {
            }
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this, true, JJUserInfoM.class) {
                @Override
                public void doWork(JJUserInfoM result, String code, String rawJson) {
                    System.out.print(rawJson);
                        // The server's values overwrite uid and token in `sp`, and the later
                        // requests in these screens read "uid" from there.
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putString("uid", result.getData().getUid());
                        ed.putString("head", result.getData().getLogo());
                        ed.putString("name", result.getData().getName());
                        ed.putString("token", result.getData().getToken());
                        // commit writes synchronously, so the next line reads the name that was
                        // just saved.
                        ed.commit();
                        tvName.setText(sp.getString("name",""));
                }

                @Override
                public void onFinally(JSONObject json, String code, boolean success) {
                    super.onFinally(json, code, success);
                    isfirst = true;
                    // Any result code other than "100" shows the server's "msg" as a toast; a
                    // missing message is ignored.
                    if (!code.equals("100")) {
                        try {
                            Utils.showToast(GuanLiInfoActivity.this, json.getString("msg"));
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
