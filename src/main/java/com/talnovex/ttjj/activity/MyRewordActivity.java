/*
 * Switches one list between rewards received and rewards given. The given flag picks the title,
 * the button's label and the address loaded. Each tap flips the flag and reloads.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * My rewards (奖励明细, a row of Fragment_Wo): those I received, or with the button those I gave.
 */
public class MyRewordActivity extends RowsActivity {
    private boolean given;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "我的奖励");
        final Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                given = !given;
                show(btnSave);
            }
        });
        // The first show runs with given false, so the screen opens on rewards received and the
        // button offers the other list.
        show(btnSave);
    }

    private void show(Button btnSave) {
        changTitle(given ? "我奖励的" : "我的奖励");
        btnSave.setText(given ? "我的奖励" : "我奖励的");
        load(given ? HttpIp.WoJiangLiDe : HttpIp.JiangLiWoDe, "list", new String[]{"userName", "amount", "time"});
    }
}
