/*
 * Shows the current orders on the shared row screen: load is given CurOrder, the array key "list"
 * and the fields orderId, amount, time and status.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * The current orders (当前订单 of MyYeJiActivity).
 */
public class CurOrderActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "当前订单");
        load(HttpIp.CurOrder, "list", new String[]{"orderId", "amount", "time", "status"});
    }
}
