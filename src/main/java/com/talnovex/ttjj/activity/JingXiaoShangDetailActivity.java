package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * One dealer's details. DealerActivity's "我的上级" button opens it with the extras "id" (the
 * stored shangji id, maybe "") and "type" "shangji".
 */
public class JingXiaoShangDetailActivity extends BaseActivity {
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        changTitle("shangji".equals(type) ? "我的上级" : "经销商详情");
    }
}
