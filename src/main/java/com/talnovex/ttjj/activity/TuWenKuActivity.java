package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * The picture-and-text library (图文库 of Fragment_ZiYuan): its types, and a tapped type's items.
 */
public class TuWenKuActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "图文库");
        byType(HttpIp.TuWenKu, HttpIp.TuWenList);
    }
}
