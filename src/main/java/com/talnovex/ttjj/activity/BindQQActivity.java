/*
 * Screen for binding a QQ number to the logged-in account. The input is pre-filled from the "qq"
 * preference. Saving rejects blank input, then posts thirdPartyType "QQ" and the number to the
 * bind endpoint with the stored token as a header. When the server reports success, the number is
 * saved in preferences, the server's message is shown and the screen closes. Otherwise the msg
 * from the response is shown.
 */
package com.talnovex.ttjj.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class BindQQActivity extends BaseActivity {
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindqq);

        ButterKnife.bind(this);
        changTitle("绑定QQ");

        init();
    }

    private void init() {
        etQq.setText(sp.getString("qq", ""));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // trim rejects input that is only whitespace.
        if (TextUtils.isEmpty(etQq.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入QQ");
            return;
        }

        if (Utils.isEmptyEdit(etQq)) {
            Utils.showToast(getApplicationContext(), "请输入QQ");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpIp.BindAll, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BindAll);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The token goes in a header, not in the form body. An empty string is sent when none is
        // stored.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("thirdPartyType", "QQ");
        mRequest.add("thirdParty", etQq.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
                System.out.print(rawJson);

                SharedPreferences.Editor editor = sp.edit();
                // The local "qq" preference is updated only after the server accepts the bind, so
                // a failed request keeps the old value.
                editor.putString("qq", etQq.getText().toString());
                editor.commit();

                Utils.showToast(BindQQActivity.this, m.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                // "100" is treated as the success code. Otherwise the server's msg is shown, and a
                // response without msg is silently ignored.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(BindQQActivity.this, json.getString("msg"));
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
