package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.OrderUtils;

/**
 * The user's sold orders of one status, opened from Fragment_Car with the extra "status"
 * ("0", "2", "3", "4" or "20"); the title is that status's label.
 */
public class SaleOrderActivity extends BaseActivity {
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        status = getIntent().getStringExtra("status");
        changTitle(OrderUtils.getStatus(status));
    }
}
