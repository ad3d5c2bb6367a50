package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * The report (报表 of MyYeJiActivity): my performance by month.
 */
public class BaoBiaoActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "报表");
        load(HttpIp.BaoBiao, "list", new String[]{"month", "amount"});
    }
}
