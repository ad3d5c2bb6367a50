/*
 * Lets the user submit a text entry in one of two modes chosen by the "type" intent extra. With
 * "yes", a row for picking a person is shown, the picker's result sets sid, and save sends
 * add_UpFile with uid, role, sid and content. With any other value, save sends add_suggest with
 * uid and the text as title. The JSON is encrypted by DESUtil under key and posted as "str"; on
 * success a toast is shown and the screen closes.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talnovex.ttjj.person_activity.JiaoShiXueShengListctivity;
import com.talnovex.ttjj.person_activity.XueShengListctivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ChengZhangDangAnActivity extends BaseActivity {


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_ppname)
    TextView tvPpname;
    @BindView(R.id.lay_selectpp)
    LinearLayout laySelectpp;
    /**
     * Id returned by the picker and sent with add_UpFile; empty until a selection comes back.
     */
    private String sid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheng_zhang_dang_an);
        ButterKnife.bind(this);
        changTitle("添加档案");
        init();
    }

    /**
     * The "type" extra must be present, because a missing extra makes equals throw here and again
     * in save.
     */
    private void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        laySelectpp.setVisibility(View.GONE);
        if(getIntent().getStringExtra("type").equals("yes"))
        {
            laySelectpp.setVisibility(View.VISIBLE);
        }
        laySelectpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "0" picks from XueShengListctivity and role "1" from
                // JiaoShiXueShengListctivity, both with type "yes" and request code N101; other
                // roles get no picker.
                if (sp.getString("role", "").equals("0")) {
                    Intent intent = new Intent(ChengZhangDangAnActivity.this, XueShengListctivity.class);
                    intent.putExtra("type","yes");
                    startActivityForResult(intent, Params.N101);
                }
                if (sp.getString("role", "").equals("1")) {
                    Intent intent = new Intent(ChengZhangDangAnActivity.this, JiaoShiXueShengListctivity.class);
                    intent.putExtra("type","yes");
                    startActivityForResult(intent, Params.N101);
                }
            }
        });
    }

    private void save() {
        // Empty text only shows a prompt and sends nothing.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            Utils.showToast(this, "请输入内容");
        } else {
            mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
            JsonObject jsonObject = new JsonObject();
            if (getIntent().getStringExtra("type").equals("yes")) {
                jsonObject.addProperty("action", "add_UpFile");
                jsonObject.addProperty("uid", sp.getString("uid", ""));
                jsonObject.addProperty("role", sp.getString("role", ""));
                jsonObject.addProperty("sid", sid);
                jsonObject.addProperty("content", etContent.getText().toString());
            } else {
                jsonObject.addProperty("action", "add_suggest");
                jsonObject.addProperty("uid", sp.getString("uid", ""));
                jsonObject.addProperty("title", etContent.getText().toString());
            }
            String json = jsonObject.toString();
            try {
                mRequest.add("str", DESUtil.encode(key, json));
            } catch (Exception e) {
            }
            // 添加请求参数
            // what区分不同请求， request请求对象，responseListener结果回调对象
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
                @Override
                public void doWork(ReturnM result, String code, String rawJson) {
                    System.out.print(rawJson);
                    Utils.showToast(ChengZhangDangAnActivity.this, "提交成功");
                    finish();
                }

                // Runs after each response. It resets isfirst and, for any code other than "100",
                // shows the JSON's msg field; if json is null or has no msg, the exception is
                // caught and nothing is shown.
                @Override
                public void onFinally(JSONObject json, String code, boolean success) {
                    super.onFinally(json, code, success);
                    isfirst = true;
                    if (!code.equals("100")) {
                        try {
                            Utils.showToast(ChengZhangDangAnActivity.this, json.getString("msg"));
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
    /**
     * Any non-null result for N101 shows the picked name and stores its id as sid, whatever
     * resultCode came with it; a null data Intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case Params.N101:
                    tvPpname.setText(data.getStringExtra("name"));
                    sid = data.getStringExtra("id");
                    break;
                default:
                    break;
            }
        }
    }

}
