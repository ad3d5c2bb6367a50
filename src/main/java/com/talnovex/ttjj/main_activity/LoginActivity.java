/*
 * Logs a user in either by phone and password or through WeChat or QQ via UMShareAPI, and then
 * opens MainActivity. If a token is already stored, onCreate forwards straight to MainActivity.
 * Phone login validates the form, posts a DES-encoded request and stores the returned profile in
 * sp, then connects RongIM with the new token. Third-party login first records loginType, then
 * receives the profile through umAuthListener. It posts it to HttpIp.Login and, for response codes
 * 101 or 105, hands the profile to BindPhoneActivity. The field isfirst is set after each response
 * and passed to the next request, so the two login paths share it.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.activity.BindPhoneActivity;
import com.talnovex.ttjj.bean.LoginM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.JJLoginM;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Obtained in init and used for both WeChat and QQ authorization; onActivityResult must
     * forward results to UMShareAPI for the auth callbacks to arrive.
     */
    UMShareAPI mShareAPI;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.rb_zhuanjia)
    RadioButton rbZhuanjia;
    @BindView(R.id.rb_laoshi)
    RadioButton rbLaoshi;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.rb_qita)
    RadioButton rbQita;
    @BindView(R.id.rb_jiazhang)
    RadioButton rbJiazhang;

    /**
     * Labels for the role spinner; a label's index in this list becomes rolesId when it is
     * selected.
     */
    private List<String> Roles = new ArrayList<>();

    /**
     * Holds the selected spinner position as a string: choosing the third entry stores "2".
     */
    private String rolesId = "0";
    /**
     * Set to "WX" or "QQ" just before authorization starts. isBind later reads it for the request
     * and passes it to BindPhoneActivity, so it must be set before getPlatformInfo is called.
     */
    private String loginType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        changTitle("登录");
        HiddenBtnBack();
        init();

        // A stored non-empty token skips the login screen. init has already run at this point, so
        // the views are set up even though the activity finishes at once.
        if (!sp.getString("token", "").equals("")) {
            Intent intent=new Intent(LoginActivity.this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void init() {
        Roles.add("家长");
        Roles.add("教师");
        Roles.add("专家");
        Roles.add("其它");
        Roles.add("学校");
        Roles.add("县教育局");
        Roles.add("市教育局");
        Roles.add("省教育局");
        Roles.add("乡镇教育局");

        ArrayAdapter roleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Roles);
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(roleAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rolesId = position + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mShareAPI = UMShareAPI.get(LoginActivity.this);
        imgWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // loginType is assigned before getPlatformInfo because the result arrives
                    // later in umAuthListener, which reads this field.
                    loginType = "WX";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } catch (Exception e) {
                    System.out.print(e.toString());
                    System.out.print("");
                }

            }
        });

        imgQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loginType = "QQ";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                } catch (Exception e) {
                    System.out.print(e.toString());
                    System.out.print("");
                }
            }
        });
    }

    /**
     * Validates the form in order: phone present, phone format, password present, password format,
     * a role radio button checked. The first failing check shows a toast and returns, and login
     * runs only after all of them pass.
     */
    public void On_Login(View view) {
        if (Utils.isEmptyEdit(etPhone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(this, "手机格式错误", Toast.LENGTH_SHORT).show();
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

        // At least one of the four role radio buttons must be checked, because login derives the
        // "role" value only from these buttons.
        if (!rbZhuanjia.isChecked() && !rbQita.isChecked() && !rbLaoshi.isChecked() && !rbJiazhang.isChecked()) {
            Utils.showToast(this, "请选择角色");
            return;
        }

        if(TextUtils.isEmpty(rolesId)){
            Utils.showToast(this,"请选择角色");
            return;
        }

        login();
    }


    public void On_WangJi(View view) {
        Intent intent = new Intent(LoginActivity.this, WangJiMiMaActivity.class);
        startActivity(intent);
    }

    public void On_ZhuCe(View view) {
        Intent intent = new Intent(LoginActivity.this, ZhuCeActivity.class);
        startActivity(intent);
    }


    /**
     * Sends the password login with CacheMode.ONLY_REQUEST_NETWORK. The role comes from the
     * checked radio button: jiazhang "0", laoshi "1", zhuanjia "2", qita "3". Since addProperty
     * replaces an existing member, the last checked button in this order wins.
     */
    private void login() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BaseIp);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "loginN");
        jsonObject.addProperty("phone", etPhone.getText().toString());
        jsonObject.addProperty("pwd", etPwd.getText().toString());
        if (rbJiazhang.isChecked()) {
            jsonObject.addProperty("role", "0");
        }
        if (rbLaoshi.isChecked()) {
            jsonObject.addProperty("role", "1");
        }
        if(rbZhuanjia.isChecked()){
            jsonObject.addProperty("role", "2");
        }
        if(rbQita.isChecked()){
            jsonObject.addProperty("role", "3");
        }

        String json = jsonObject.toString();
        try {
            // The JSON payload is DES-encoded with key, inherited from BaseActivity, and sent as
            // the single "str" parameter.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJLoginM>(this, true, JJLoginM.class) {
            @Override
            public void doWork(JJLoginM response, String code, String rawJson) {
                System.out.print(rawJson);

                // Stores the returned session and profile fields and removes any saved "pwd".
                // commit writes synchronously, so MainActivity sees the new values when it starts.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("token", response.getData().getToken());
                editor.putString("tel", etPhone.getText().toString());
                editor.remove("pwd");
                editor.putString("uid", response.getData().getUid());
                editor.putString("feemoney", response.getData().getFeeMoney());
                editor.putString("logo", response.getData().getLogo());
                editor.putString("money", response.getData().getMoney());
                editor.putString("name", response.getData().getName());
                editor.putString("phone", response.getData().getPhone());
                editor.putString("role", response.getData().getRole());
                editor.commit();

                // The login token is also used to connect RongIM; the connect callbacks only print
                // an empty string, so a failed connection does not block opening MainActivity.
                conn(response.getData().getToken());
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Setting isfirst here means every later call to add in this activity passes true
                // as its last argument.
                isfirst = true;
                // Any code other than "100" shows the server's "msg". If "msg" is absent,
                // getString throws, the exception is caught and no toast appears.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(LoginActivity.this, json.getString("msg"));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception
                    exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    private void conn(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                System.out.print("");
            }

            @Override
            public void onSuccess(String s) {
                System.out.print("");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                System.out.print("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets UMShareAPI finish an authorization and invoke umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // A result for Params.N101 that carries data fills the phone and password from the
            // "name" and "pwd" extras and logs in at once. The role still comes from whichever
            // radio button is checked.
            if (requestCode == Params.N101) {
                etPhone.setText(data.getStringExtra("name"));
                etPwd.setText(data.getStringExtra("pwd"));
                login();
            }
        }
    }


    /**
     * Receives the outcome of WeChat or QQ authorization started in init.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The "openid", "name", "profile_image_url" and "gender" entries of the profile map
            // are passed on to login.
            String id = data.get("openid");//微信和QQ
            String name = data.get("name");
            String head = data.get("profile_image_url");
            String gender = data.get("gender");
            login(id, name, head, gender);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            try {
                // Shows only the second space-separated word of the error message; a null or
                // single-word message throws, and the catch suppresses the toast.
                Toast.makeText(getApplicationContext(), t.getMessage().split(" ")[1], Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Drops gender and passes the other profile values to isBind.
     */
    private void login(String id, String name, String head, String gender) {
        isBind(id, name, head);
    }


    /**
     * Posts the third-party profile to HttpIp.Login as plain form parameters rather than an
     * encrypted "str" payload; account, password, mobile and smscode are sent empty.
     */
    private void isBind(String id, String name, String head) {
        mRequest = NoHttp.createStringRequest(HttpIp.Login, HttpIp.POST);
        mRequest.add("accountName","");
        mRequest.add("password","");
        mRequest.add("loginType", loginType);
        mRequest.add("openId", id);
        mRequest.add("nickName", name);
        mRequest.add("headImgUrl", head);
        mRequest.add("mobile", "");
        mRequest.add("smscode", "");

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(this, true, LoginM.class) {
            @Override
            public void doWork(LoginM response, String code, String rawJson) {
                System.out.print(rawJson);
                // Stores token, msgnum and rongtoken, plus tel from the phone field, which may be
                // empty on this path. Unlike the password path, uid and role are not written here.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("token", response.getObject().getToken());
                editor.putString("tel", etPhone.getText().toString());
                editor.remove("pwd");
                editor.putString("msgnum", response.getObject().getMsgsNum());
                editor.putString("rongtoken", response.getObject().getRongtoken());
                editor.commit();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                LoginActivity.this.finish();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
                if (!code.equals("100")) {
                    // Codes "101" and "105" both open BindPhoneActivity with the openid, name,
                    // head image and loginType. Any other non-"100" code shows the server's "msg"
                    // instead.
                    if (code.equals("101")) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("head", head);
                        intent.putExtra("loginType", loginType);
                        startActivity(intent);
                    } else if (code.equals("105")) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("head", head);
                        intent.putExtra("loginType", loginType);
                        startActivity(intent);
                    } else {
                        try {
                            Utils.showToast(LoginActivity.this, json.getString("msg"));
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception
                    exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private void setAlias(String uid) {
    }

}
