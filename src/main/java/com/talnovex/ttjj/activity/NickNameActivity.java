/*
 * Lets the user edit their nickname. The stored name is shown, and on save the new name is sent to
 * the server as an encoded JSON action. When the success callback runs, the name is written back
 * to local storage and the screen closes; for any other result code the server's message is shown.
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

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_msg);
        ButterKnife.bind(this);
        changTitle("昵称");

        init();
    }

    private void init() {

        etName.setText(sp.getString("name",""));


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                save();
            }
        });
    }

    private void save() {
        // Blank or whitespace-only input is rejected here; the Utils.isEmptyEdit check after it
        // shows the same toast.
        if(TextUtils.isEmpty(etName.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(),"请输入昵称");
            return;
        }
        if (Utils.isEmptyEdit(etName))
        {
            Utils.showToast(getApplicationContext(),"请输入昵称");
            return;
        }
        // The whole command travels in one encoded form parameter rather than as separate fields.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "moi_name");
        jsonObject.addProperty("uid", sp.getString("uid",""));

        // The raw, untrimmed text is sent and later stored, so surrounding spaces pass the blank
        // check and reach the server.
        jsonObject.addProperty("name", etName.getText().toString());

        String json = jsonObject.toString();
        try
        {
            // If DES encoding throws, the empty catch lets the request go out anyway, just without
            // the str parameter.
            json = DESUtil.encode(key, json);
            mRequest.add("str", json);
        } catch (Exception e)
        {

        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code,String rawJson) {
                System.out.print(rawJson);
                // The local copy is taken from the edit field, not from the response. commit
                // writes it synchronously before finish closes the screen.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("name", etName.getText().toString());
                editor.commit();
                Utils.showToast(NickNameActivity.this, returnM.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code,boolean success) {
                super.onFinally(json, code,success);
                // Set back to true when every request ends, whatever the result.
                NickNameActivity.this.isfirst = true;
                // Any code other than 100 shows the msg field of the response; a missing field is
                // ignored by the catch.
                if(!code.equals("100"))
                {
                    try
                    {
                        Utils.showToast(NickNameActivity.this, json.getString("msg"));
                    }catch (Exception e)
                    {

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
