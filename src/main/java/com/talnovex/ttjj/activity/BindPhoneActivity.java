/*
 * Screen that finishes a third-party login by binding a phone number. It takes loginType, id, name
 * and head from the launching Intent. Touching the get-code button validates the number, asks the
 * server for an SMS code and, on success, starts a 120-step countdown that blocks the button.
 * Touching the register button sends the phone, code and third-party data to the login endpoint. A
 * returned token is stored in preferences and MainActivity is opened. Server code "100" counts as
 * success, and any other code shows the server's msg.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.GetVM;
import com.talnovex.ttjj.bean.LoginM;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.et_phone)
    EditText etPhone;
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

    //    获取验证码倒计时
    private int timer = 120;
    private Handler handler_time = new Handler();
    /**
     * Runs once a second. While timer is above 0 it shows the remaining seconds, counts down and
     * keeps the button unclickable. At 0 it restores the button and resets timer to 120. Starting
     * from 120 it shows 120 down to 1 and restores on the next run, about 121 seconds after the
     * first run.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (timer == 0) {
                btnGetV.setClickable(true);
                btnGetV.setText("获取验证码");
                timer = 120;
            } else {
                handler_time.postDelayed(this, 1000);
                btnGetV.setText(timer + "秒后继续");
                timer--;
                btnGetV.setClickable(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        ButterKnife.bind(this);
        changTitle("绑定手机");

        init();
    }

    private void init() {
        // Both buttons are driven by onTouch, not click listeners.
        btnGetV.setOnTouchListener(this);
        btnReg.setOnTouchListener(this);

        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindPhoneActivity.this, CoinsRulesActivity.class);
                intent.putExtra("key","ZCXY");
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the countdown runs the get-code button is not clickable, and a touch does nothing.
        if (!v.isClickable()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP://手指抬起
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
            Utils.showToast(this, "手机号为空");
            return;
        }
        Utils.isPhoneNum(etPhone.getText().toString());
        if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(this, "手机格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is stored in mRequest so that BaseActivity.onDestroy can cancel it.
        mRequest = NoHttp.createStringRequest(HttpIp.GetV, HttpIp.POST);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.add("mobile", etPhone.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GetVM>(this, true, GetVM.class) {
            @Override
            public void doWork(GetVM t, String code, String rawJson) {
                System.out.print(rawJson);
                // The countdown starts only after the server confirms that the code was sent, one
                // second later.
                handler_time.postDelayed(runnable, 1000);
                Utils.showToast(BindPhoneActivity.this, "验证码已发到您手机，请注意查收！");
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                // Any code other than "100" shows the server's msg. The catch swallows a missing
                // or unreadable msg.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(BindPhoneActivity.this, json.getString("msg"));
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

    //注册
    private void reg() {
        if (Utils.isEmptyEdit(etV)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ckIs.isChecked()) {
            Toast.makeText(this, "尚未同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until onFinally re-enables it, which stops double submission while the request
        // is in flight.
        btnReg.setEnabled(false);

        mRequest = NoHttp.createStringRequest(HttpIp.Login, HttpIp.POST);

        mRequest.add("accountName", etPhone.getText().toString());
        // Extras missing from the Intent come back as null.
        mRequest.add("loginType", getIntent().getStringExtra("loginType"));
        mRequest.add("openId", getIntent().getStringExtra("id"));
        mRequest.add("nickName", getIntent().getStringExtra("name"));
        mRequest.add("headImgUrl", getIntent().getStringExtra("head"));
        mRequest.add("mobile", etPhone.getText().toString());
        mRequest.add("smscode", etV.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(this, true, LoginM.class) {
            @Override
            public void doWork(LoginM t, String code, String rawJson) {
                System.out.print(rawJson);

                SharedPreferences.Editor editor = sp.edit();
                // Only the token is saved. No other login field is written here.
                editor.putString("token", t.getObject().getToken());
                editor.commit();

                Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                btnReg.setEnabled(true);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(BindPhoneActivity.this, json.getString("msg"));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the runnable does not touch the button after the screen is
        // destroyed.
        handler_time.removeCallbacks(runnable);
    }
}
