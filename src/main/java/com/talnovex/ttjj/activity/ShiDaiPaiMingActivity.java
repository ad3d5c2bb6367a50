package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * Rankings of a city agent (cl), opened from Fragment_Wo: the C ranking addresses.
 */
public class ShiDaiPaiMingActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "市代排名");
        rank(new String[]{"市代大区排名", "市代公司排名"}, new String[]{HttpIp.ShiDaiDaQuPaiMing, HttpIp.ShiDaiGongSiPaiMing}, 0);
    }
}
