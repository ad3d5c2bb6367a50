package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.JiBieUtils;

import org.json.JSONObject;

/**
 * The agent's authorisation (申请证书, a row of Fragment_Wo for an authenticated agent), as the profile gives it.
 */
public class CertificateActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "授权证书");
        post(HttpIp.UserIofo, new Answer() {
            @Override
            public void ok(JSONObject json) {
                lines("授权代理：" + json.optString("userName"), "代理级别：" + JiBieUtils.getJiBie(json.optString("ranking")),
                        "手机号：" + json.optString("mobile"));
            }
        });
    }
}
