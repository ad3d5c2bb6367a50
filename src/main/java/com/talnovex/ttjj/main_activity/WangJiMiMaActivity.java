/*
 * Password reset screen: the user requests a verification code for a phone number, then submits
 * the code with a new password typed twice. Both buttons share one touch listener that acts on
 * ACTION_UP and dispatches by view id to getv() or reg(). getv() posts action sendcode and, from
 * doWork, starts a 120-second countdown run by handler_time and runnable that marks the code
 * button non-clickable. reg() validates the fields and posts action findpwd, closing the screen
 * from doWork. Each request's JSON is encoded by DESUtil.encode with the inherited key and sent as
 * form field "str".
 */
package com.talnovex.ttjj.main_activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.bean.GetVM;
import com.talnovex.ttjj.bean.LoginM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class WangJiMiMaActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_v)
    EditText etV;
    @BindView(R.id.btn_getV)
    Button btnGetV;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_rpwd)
    EditText etRpwd;
    @BindView(R.id.btn_reg)
    Button btnReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangjimima);
        ButterKnife.bind(this);

        changTitle("找回密码");
        init();
    }

    private void init() {
        btnGetV.setOnTouchListener(this);
        btnReg.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An OnTouchListener still receives touches on a non-clickable view, so this check is what
        // makes the countdown's setClickable(false) ignore taps.
        if (!v.isClickable()) {//倒计时中不再发送验证码
            return true;
        }
        // Acting only on ACTION_UP gives one call per tap; returning true for every action
        // consumes ACTION_DOWN so the later ACTION_UP reaches this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.btn_getV:
                        getv();
                        break;
                    case R.id.btn_reg:
                        reg();
                        break;
                }
                break;
        }
        return true;
    }

    private void getv() {
        if (Utils.isEmptyEdit(etPhone)) {
            Utils.showToast(WangJiMiMaActivity.this, "手机号为空");
            return;
        }
        Utils.isPhoneNum(etPhone.getText().toString());
        // Format is checked by Utils.isPhoneNum after the empty check; either failure toasts and
        // sends nothing.
        if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(WangJiMiMaActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "sendcode");
        jsonObject.addProperty("phone", etPhone.getText().toString());
        // flag "1" is sent with every sendcode request from this screen.
        jsonObject.addProperty("flag", "1");

        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GetVM>(
                this, true, GetVM.class) {
            @Override
            public void doWork(GetVM returnM, String code, String rawJson) {
                // Countdown begins from doWork, not when the request is sent; the first tick runs
                // one second later.
                handler_time.postDelayed(runnable, 1000);
                Utils.showToast(WangJiMiMaActivity.this, "验证码已发到您手机，请注意查收！");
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
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(WangJiMiMaActivity.this, json.getString("msg"));
                    } catch (Exception ee) {

                    }
                }
            }
        }, true, isfirst);
    }

    /**
     * Seconds left in the countdown; reset to 120 when it ends so the next countdown starts full.
     */
    private int timer = 120;
    private Handler handler_time = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers timer by one. Example: first tick makes it 119 and shows "119秒后继续";
            // the 120th tick reaches 0, re-enables the button and restores its text, about 120
            // seconds after doWork.
            timer--;
            if (timer == 0) {//倒计时结束，恢复按钮可点击
                btnGetV.setClickable(true);
                btnGetV.setText("获取验证码");
                timer = 120;
            } else {//当timer不等于0，1秒后继续倒计时，按钮不可点击
                // The button is marked non-clickable inside each tick, so the lock starts with the
                // first tick, not at doWork.
                handler_time.postDelayed(this, 1000);
                btnGetV.setText(timer + "秒后继续");
                btnGetV.setClickable(false);
            }
        }
    };

    private void reg() {
        // Checks run in order, code filled, password filled, Utils.isPwd, then equality with
        // etRpwd via Utils.isSame; the first failure toasts and returns without sending.
        if (Utils.isEmptyEdit(etV)) {
            Toast.makeText(WangJiMiMaActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmptyEdit(etPwd)) {
            Toast.makeText(WangJiMiMaActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isPwd(etPwd.getText().toString())) {
            Toast.makeText(WangJiMiMaActivity.this, "请输入6～20位数字或字母组合", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isSame(etPwd.getText().toString(),etRpwd.getText().toString())) {
            Toast.makeText(WangJiMiMaActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("action", "findpwd");
        // Phone is read from the field at submit time, so an edit after requesting the code sends
        // the new value.
        jsonObject.addProperty("phone", etPhone.getText().toString());
        jsonObject.addProperty("pwd", etPwd.getText().toString());
        jsonObject.addProperty("code", etV.getText().toString());

        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(
                this, true, LoginM.class) {
            @Override
            public void doWork(LoginM loginM, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(WangJiMiMaActivity.this, "修改成功");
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
                        Utils.showToast(WangJiMiMaActivity.this, json.getString("msg"));
                    } catch (Exception ee) {

                    }
                }
            }
        }, true, isfirst);
    }
}
