/*
 * Collects a live lecture's title, description, price and room password and submits them as action
 * add_LiveN. save checks that the trimmed title is non-empty and that the trimmed price parses as
 * a float. It then packs the fields into one JSON object, DES-encodes it with key into the single
 * POST parameter "str" and queues it on CallServer's shared queue. The listener closes the screen
 * after a msgcode 100 answer; for any other outcome onFinally toasts the answer's or the failure's
 * msg.
 */
package com.talnovex.ttjj.main_activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 申请直播: a verified teacher or expert creates a live lecture (title, description, price, room
 * password); MingShiListActivity lists it through get_LiveNowN. Price "0" means free, an empty
 * password means an open room.
 */
public class ShengQingZhiBoActivity extends BaseActivity {
    EditText etTitle;
    EditText etDesc;
    EditText etPrice;
    EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_qing_zhi_bo);
        etTitle = findViewById(R.id.et_title);
        etDesc = findViewById(R.id.et_desc);
        etPrice = findViewById(R.id.et_price);
        etPwd = findViewById(R.id.et_pwd);
        changTitle("申请直播");
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Only the title is required, and the description may be empty; the title is checked
        // trimmed but sent as typed.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入直播标题");
            return;
        }
        String price = etPrice.getText().toString().trim();
        try {
            // Parses only to validate: "" or "abc" throws and shows the price hint, while "0" or
            // "9.9" passes and the trimmed text itself is sent.
            Float.valueOf(price);
        } catch (Exception e) {
            Utils.showToast(getApplicationContext(), "请输入价格（免费填0）");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "add_LiveN");
        // uid is read from the base activity's preferences, with "" when none is stored.
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("title", etTitle.getText().toString());
        jsonObject.addProperty("desc", etDesc.getText().toString());
        jsonObject.addProperty("price", price);
        jsonObject.addProperty("pwd", etPwd.getText().toString().trim());
        try {
            mRequest.add("str", DESUtil.encode(key, jsonObject.toString()));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(
                this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                // Runs only for msgcode 100: shows the server message and closes the screen.
                Utils.showToast(ShengQingZhiBoActivity.this, returnM.getMsg());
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
                // Reset after every outcome, so the next request is queued with isLoading true,
                // which per CallServer's doc shows the dialog.
                isfirst = true;
                // Code 100 was already reported by doWork; any other code, including -1 for a
                // network or parse failure, toasts its msg.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ShengQingZhiBoActivity.this, json.getString("msg"));
                    } catch (Exception ee) {

                    }
                }
            }
        }, true, isfirst);
    }
}
