package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Picks among the delivery addresses; opened from ConfirmOrderActivity's shown address for Params.N101, whose result reads addressId, address, phone and name.
 */
public class ManagerAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("地址管理");
    }
}
