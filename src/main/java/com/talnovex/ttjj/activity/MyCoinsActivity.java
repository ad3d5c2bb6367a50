package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * My points (我的积分, a row of Fragment_Wo): the points history.
 */
public class MyCoinsActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "我的积分");
        load(HttpIp.JiFenList, "list", new String[]{"time", "points"});
    }
}
