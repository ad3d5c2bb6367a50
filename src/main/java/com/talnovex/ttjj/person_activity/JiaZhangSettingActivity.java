/*
 * Parent settings screen: the exit button logs out, and two rows open the feedback screen and the
 * about screen. onCreate binds the views and sets the title, then init attaches the click
 * handlers; each handler only starts another activity, except exit, which first clears the stored
 * session.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.application.MyApp;
import com.talnovex.ttjj.main_activity.LoginActivity;
import com.talnovex.ttjj.main_activity.YiJianFanKuiActivity;

/**
 * 家长的系统设置
 */

public class JiaZhangSettingActivity extends BaseActivity {

    @BindView(R.id.lay_us)
    LinearLayout layUs;
    @BindView(R.id.lay_call)
    LinearLayout layCall;
    @BindView(R.id.lay_fankui)
    LinearLayout layFankui;
    @BindView(R.id.btn_exit)
    Button btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zhang_setting);
        ButterKnife.bind(this);
        changTitle("设置");

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: MyApp.clearActivity runs first, then every entry in sp is
                // removed, and only then LoginActivity starts, so the login screen finds no saved
                // values.
                MyApp.clearActivity();

                SharedPreferences.Editor editor = JiaZhangSettingActivity.this.sp.edit();
                editor.clear();
                // commit writes synchronously, so the cleared preferences are stored before the
                // login screen is started.
                editor.commit();
                Intent mIntent = new Intent(JiaZhangSettingActivity.this, LoginActivity.class);
                startActivity(mIntent);
            }
        });

        layFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(JiaZhangSettingActivity.this, YiJianFanKuiActivity.class);
                startActivity(mIntent);
            }
        });

        //关于我们
        layUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(JiaZhangSettingActivity.this, AboutUsActivity.class);
                // Passes the string "0" under the key "flag" to AboutUsActivity.
                mIntent.putExtra("flag", "0");
                startActivity(mIntent);
            }
        });
    }
}
