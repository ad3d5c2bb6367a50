package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Apply for a certificate, opened from Fragment_Wo.
 */
public class CertificateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("申请证书");
    }
}
