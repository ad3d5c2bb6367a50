/*
 * Edits the fee value kept in shared preferences under "feemoney". The field starts with the
 * stored value, defaulting to "0". save() rejects blank input and posts an encrypted "moi_Fee"
 * request. Only after the callback succeeds does it write the new value back to preferences and
 * close the screen, so a failed request leaves the stored fee unchanged.
 */
package com.talnovex.ttjj.person_activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 修改信息
 */
public class ChangFreeActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_free);
        ButterKnife.bind(this);
        changTitle("昵称");
        init();
    }

    /**
     * The field is filled from preferences, so reopening the screen shows the last fee that was
     * saved successfully.
     */
    private void init() {
        etName.setText(sp.getString("feemoney", "0"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The emptiness check uses the trimmed text, but the untrimmed text is what gets sent and
        // stored. "  5 " passes the check and is sent with its spaces.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入金额");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "moi_Fee");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("fee", etName.getText().toString());
        String json = jsonObject.toString();
        try {
            // The JSON is DES-encoded with key and sent as the single "str" parameter.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(ChangFreeActivity.this, 0, mRequest, new CustomHttpListener<ReturnM>(ChangFreeActivity.this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                // commit() writes the preference synchronously before the toast and finish.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("feemoney", etName.getText().toString());
                editor.commit();
                Utils.showToast(ChangFreeActivity.this, returnM.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // The server message is shown for any code other than "100". isfirst is set back
                // to true afterwards.
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ChangFreeActivity.this, json.getString("msg"));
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
