package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * The video library (视频库 of Fragment_ZiYuan): its types, and a tapped type's videos.
 */
public class ShiPinKuActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "视频库");
        byType(HttpIp.ShiPinTypeList, HttpIp.ShiPinList);
    }
}
