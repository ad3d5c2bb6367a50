package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Adds a delivery address; opened from ConfirmOrderActivity's add button for Params.N101, whose result reads addressId, address, phone and name.
 */
public class AddAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("添加地址");
    }
}
