/*
 * Checks the three password fields in order, stopping at the first failure with its own toast,
 * then posts the old and new passwords with the stored token. The checks run: old present, new
 * present, new format, new equal to the repeat. doWork clears the stored "pwd", shows the server's
 * msg and closes the screen, while onFinally toasts msg for any code other than "100".
 */
package com.talnovex.ttjj.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * Changes the password: sends the old and the new one to ChangePwd with the stored token as a
 * header. No password is kept on the device: on success any left under "pwd" is removed, as the login does.
 */
public class AlterPwdActivity extends BaseActivity {
    private EditText etOldpwd;
    private EditText etPwd;
    private EditText etRpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_pwd);
        changTitle("修改密码");
        etOldpwd = (EditText) findViewById(R.id.et_oldpwd);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRpwd = (EditText) findViewById(R.id.et_rpwd);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (Utils.isEmptyEdit(etOldpwd)) {
            Utils.showToast(this, "请输入原密码");
            return;
        }
        if (Utils.isEmptyEdit(etPwd)) {
            Utils.showToast(this, "请输入新密码");
            return;
        }
        // The toast states the rule the check enforces: 6 to 20 digits or letters.
        if (!Utils.isPwd(etPwd.getText().toString())) {
            Utils.showToast(this, "请输入6～20位数字或字母组合");
            return;
        }
        if (!Utils.isSame(etPwd.getText().toString(), etRpwd.getText().toString())) {
            Utils.showToast(this, "密码不一致");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpIp.ChangePwd, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("oldPassword", etOldpwd.getText().toString());
        mRequest.add("newPassword", etPwd.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("pwd");
                // commit writes synchronously, so "pwd" is gone before finish closes the screen.
                editor.commit();
                Utils.showToast(AlterPwdActivity.this, m.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // isfirst is the last argument given to add below; setting it here means every
                // later submit passes true.
                isfirst = true;
                // getString throws when msg is missing, and the catch then shows no toast.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(AlterPwdActivity.this, json.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }
        }, true, isfirst);
    }
}
