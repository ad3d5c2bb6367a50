package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.widget.TextView;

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
        setContentView(R.layout.activity_plain_list);
        isSuccess = getIntent().getStringExtra("isSuccess");
        type = getIntent().getStringExtra("type");
        reason = getIntent().getStringExtra("reason");
        changTitle("支付结果");
        ((TextView) findViewById(R.id.tv_info)).setText(!"1".equals(isSuccess) ? "支付失败：" + reason
                : "xianxia".equals(type) ? "下单成功，请线下付款" : "支付成功");
    }
}
