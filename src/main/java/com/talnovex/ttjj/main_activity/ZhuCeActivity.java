/*
 * Runs the registration screen: the user enters a phone number, requests a verification code, then
 * submits the code, a password, a role and agreement to the terms. Touches on the two buttons go
 * through onTouch, which calls getv for the code request and reg for the registration request.
 * Each request builds a JSON object, DES-encodes it with the inherited key and posts it as the
 * single "str" parameter through CallServer. A successful code request starts a 120-second
 * countdown driven by handler_time and runnable, during which the code button is unclickable and
 * its touches are swallowed. A successful registration finishes the activity.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.activity.CoinsRulesActivity;
import com.talnovex.ttjj.bean.GetVM;
import com.talnovex.ttjj.bean.LoginM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ZhuCeActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_v)
    EditText etV;
    @BindView(R.id.btn_getV)
    Button btnGetV;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.ck_is)
    CheckBox ckIs;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.rb_jiazhang)
    RadioButton rbJiazhang;
    @BindView(R.id.rb_laoshi)
    RadioButton rbLaoshi;
    @BindView(R.id.rb_zhuanjia)
    RadioButton rbZhuanjia;
    @BindView(R.id.rb_qita)
    RadioButton rbQita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce);
        ButterKnife.bind(this);
        changTitle("注册");
        init();
    }

    /**
     * Both buttons get touch listeners rather than click listeners, so their actions fire from
     * onTouch. Tapping the agreement text opens CoinsRulesActivity with key "ZCXY".
     */
    private void init() {
        btnGetV.setOnTouchListener(this);
        btnReg.setOnTouchListener(this);
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ZhuCeActivity.this, CoinsRulesActivity.class);
                in.putExtra("key", "ZCXY");
                startActivity(in);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the countdown keeps the code button unclickable, every touch on it is consumed
        // here, so no second code request can start until the timer reaches 0.
        if (!v.isClickable()) {// 倒计时中不再发送验证码
            return true;
        }
        // Only ACTION_UP triggers an action. Returning true for every event consumes it, so the
        // view's own click handling never runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                switch (v.getId()) {
                    case R.id.btn_getV:
                        getv();
                        break;
                    case R.id.btn_reg:
                        reg();
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Checks that the phone field is non-empty and that Utils.isPhoneNum accepts it before
     * sending. Either failure shows a toast and returns without queuing a request.
     */
    private void getv() {
        // 获取验证码
        if (Utils.isEmptyEdit(etPhone)) {
            Utils.showToast(ZhuCeActivity.this, "手机号为空");
            return;
        }

        Utils.isPhoneNum(etPhone.getText().toString());
        if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(this, "手机格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // mRequest is an inherited field, so this replaces whatever request an earlier call left
        // there.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();// 创建json对象
        json.addProperty("action", "sendcode");// 调用方法
        json.addProperty("phone", etPhone.getText().toString());//手机号
        json.addProperty("flag", "0");
        String jsonVal = json.toString();// json对象转换string字符串
        try {// 异常处理
            // If encoding throws, the "str" parameter is never added, but the request below is
            // still queued.
            jsonVal = DESUtil.encode(key, jsonVal);// DES加密json字符串
            mRequest.add("str", jsonVal);
        } catch (Exception e) {// 抓异常
        }
        CallServer.getRequestInstance().add(ZhuCeActivity.this, 0, mRequest, new CustomHttpListener<GetVM>(ZhuCeActivity.this, true, GetVM.class) {
            @Override
            public void doWork(GetVM result, String code, String rawJson) {
                System.out.print(rawJson);
                // The countdown starts only on success. The first tick runs one second later and
                // drops timer from 120 to 119.
                handler_time.postDelayed(runnable, 1000);
                Utils.showToast(ZhuCeActivity.this, "验证码已发到您手机，请注意查收！");
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // After every outcome, isfirst is reset to true. For any code other than "100" the
                // server's msg is shown, and a response without msg is skipped silently.
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ZhuCeActivity.this, json.getString("msg"));
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * 注册
     */
    private void reg() {
        // Checks run in this order: code present, password present, password accepted by
        // Utils.isPwd, agreement box ticked. The first failure shows its toast and stops.
        if (Utils.isEmptyEdit(etV)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmptyEdit(etPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isPwd(etPwd.getText().toString())) {
            Toast.makeText(this, "请输入6～20位数字或字母组合", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ckIs.isChecked()) {
            Toast.makeText(this, "尚未同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // The register button stays disabled while the request is in flight and is re-enabled in
        // onFinally, so repeated taps cannot queue further registrations meanwhile.
        btnReg.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();// 创建json对象
        json.addProperty("action", "register");// 调用方法
        json.addProperty("phone", etPhone.getText().toString());//手机号
        json.addProperty("pwd", etPwd.getText().toString());//密码
        json.addProperty("code", etV.getText().toString());//验证码
        // Role falls through to "3" whenever none of the first three radio buttons is checked,
        // which covers both rbQita being checked and nothing being checked.
        if (rbJiazhang.isChecked()) {
            json.addProperty("role", "0");//角色 0-家长;1-老师;2-专家;3-其他;
        } else if (rbLaoshi.isChecked()) {
            json.addProperty("role", "1");
        } else if (rbZhuanjia.isChecked()) {
            json.addProperty("role", "2");
        } else {
            json.addProperty("role", "3");
        }
        String jsonVal = json.toString();// json对象转换string字符串
        try {// 异常处理
            jsonVal = DESUtil.encode(key, jsonVal);// DES加密json字符串
            mRequest.add("str", jsonVal);
        } catch (Exception e) {// 抓异常
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(this, true, LoginM.class) {
            @Override
            public void doWork(LoginM result, String code, String rawJson) {
                System.out.print(rawJson);
                Utils.showToast(ZhuCeActivity.this, "注册成功");
                ZhuCeActivity.this.finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                btnReg.setEnabled(true);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ZhuCeActivity.this, json.getString("msg"));
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * timer holds the seconds left in the code countdown. 120 is both the start value and the
     * value restored once the countdown runs out.
     */
    private int timer = 120;
    private Handler handler_time = new Handler();
    /**
     * Each run decrements timer once. From 119 down to 1 it reposts itself one second later, shows
     * for example "119秒后继续" and keeps the button unclickable. When timer reaches 0, after 120
     * runs, it makes the button clickable, restores the label and resets timer to 120 without
     * reposting, which ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnGetV.setClickable(true);
                btnGetV.setText("获取验证码");
                timer = 120;
            } else {
                handler_time.postDelayed(this, 1000);
                btnGetV.setText(timer + "秒后继续");
                btnGetV.setClickable(false);// 设置按钮不可被点击
            }
        }
    };
}
