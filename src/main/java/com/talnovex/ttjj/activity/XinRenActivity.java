package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * For newcomers (新人入门 of Fragment_ZiYuan): the types, and a tapped type's items.
 */
public class XinRenActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "新人入门");
        byType(HttpIp.XinRenBiKanType, HttpIp.XinRenList);
    }
}
