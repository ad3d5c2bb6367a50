package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Report screen, opened by the 报表 button of MyYeJiActivity.
 */
public class BaoBiaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("报表");
    }
}
