package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Complaints, opened from Fragment_Wo.
 */
public class ComplainsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("申请维权");
    }
}
