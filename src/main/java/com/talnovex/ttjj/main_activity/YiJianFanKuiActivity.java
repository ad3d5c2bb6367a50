/*
 * Feedback screen: the button click set in init() calls save(), which checks that the message is
 * not blank and posts action add_suggest with uid from sp.getString and the text as title. The
 * JSON is encoded by DESUtil.encode with the inherited key into form field "str"; on doWork the
 * server message is toasted and the screen closes.
 */
package com.talnovex.ttjj.main_activity;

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

public class YiJianFanKuiActivity extends BaseActivity {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_jian_fan_kui);
        ButterKnife.bind(this);

        changTitle("意见反馈");
        init();
    }

    private void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Whitespace-only text counts as empty here, but the untrimmed text is what gets sent as
        // title.
        if (TextUtils.isEmpty(etMsg.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入反馈内容");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "add_suggest");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("title", etMsg.getText().toString());
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {

        }
        // Request is queued with what 0; the listener handles the reply, and isfirst is passed as
        // the last argument.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(
                this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(YiJianFanKuiActivity.this, returnM.getMsg());
                finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e,
                                 int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }

            @Override
            public void onFinally(JSONObject json, String code,
                                  boolean success) {
                super.onFinally(json, code, success);
                // isfirst is set back to true after each request finishes, so the next add call
                // receives true.
                isfirst = true;
                // Any code other than "100" shows the server's "msg" field; if json lacks it, the
                // catch leaves the screen without a toast.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(YiJianFanKuiActivity.this, json.getString("msg"));
                    } catch (Exception ee) {

                    }
                }
            }
        }, true, isfirst);
    }
}
