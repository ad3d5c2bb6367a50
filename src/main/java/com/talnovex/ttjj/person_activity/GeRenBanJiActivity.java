/*
 * Shows one stored text in a single TextView. The "type" extra of the launching Intent picks both
 * the title and the preference key: "show", "desc" or "banji". The Intent must carry that extra;
 * if it is absent, the first equals call throws. Any other value leaves the default title and an
 * empty text.
 */
package com.talnovex.ttjj.person_activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;

/**
 * 个人展示/简介/学校班级
 */
public class GeRenBanJiActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_zhan_shi);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The three checks are independent if-statements, but at most one can match a given type
        // string.
        if (getIntent().getStringExtra("type").equals("show")) {
            changTitle("个人展示");
            tvDesc.setText(sp.getString("show", ""));
        }
        if (getIntent().getStringExtra("type").equals("desc")) {
            changTitle("个人简介");
            tvDesc.setText(sp.getString("desc", ""));
        }
        if (getIntent().getStringExtra("type").equals("banji")) {
            changTitle("学校班级");
            tvDesc.setText(sp.getString("banji", ""));
        }

    }

}
