package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * Shows the rules text named by the extra "key" (ZhuCeActivity and BindPhoneActivity pass "ZCXY",
 * the registration agreement) from the help-centre address HttpIp.GuiZe.
 */
public class CoinsRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_web);
        changTitle("用户协议");
        // BaseActivity's field "key" holds the date key, so the extra goes into its own variable.
        String ruleKey = getIntent().getStringExtra("key");
        ((WebView) findViewById(R.id.web_content)).loadUrl(HttpIp.GuiZe + "?key=" + ruleKey);
    }
}
