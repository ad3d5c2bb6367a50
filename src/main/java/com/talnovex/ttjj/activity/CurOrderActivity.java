package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Current-period sales orders, opened from MyYeJiActivity.
 */
public class CurOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("当期订单");
    }
}
