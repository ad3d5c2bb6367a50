/*
 * Shows five rankings of provincial agents; rank pairs each label with the address at the same
 * index in the second array, so both arrays must keep the same length and order.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * Rankings of a provincial agent (pl), opened from Fragment_Wo: the B ranking addresses.
 */
public class ShengDaiPaiMingActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "省代排名");
        rank(new String[]{"省代公司排名", "大区省代公司排名", "省代大区排名", "省代团队大区排名", "省代团队公司排名"},
                new String[]{HttpIp.ShengDaiGongSiPaiMing, HttpIp.DaQuShengDaiGongSiPaiMing, HttpIp.ShengDaiDaQuPaiMing,
                        HttpIp.ShengDaiTuanDuiDaQuPaiMing, HttpIp.ShengDaiTuanDuiGongSiPaiMing}, 0);
    }
}
