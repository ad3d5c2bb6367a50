package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Payment result, opened by ConfirmOrderActivity with the extras "isSuccess" ("1"/"0"), on
 * success "type" ("xianxia" offline, "zaixian" online) and on failure "reason".
 */
public class ResultActivity extends BaseActivity {
    private String isSuccess;
    private String type;
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        isSuccess = getIntent().getStringExtra("isSuccess");
        type = getIntent().getStringExtra("type");
        reason = getIntent().getStringExtra("reason");
        changTitle("支付结果");
    }
}
