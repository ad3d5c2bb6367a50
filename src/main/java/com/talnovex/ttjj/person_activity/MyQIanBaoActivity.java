/*
 * Shows the wallet balance stored in preferences and opens ChangFreeActivity to change the amount.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;

public class MyQIanBaoActivity extends BaseActivity {

    @BindView(R.id.tv_monry)
    TextView tvMonry;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qian_bao);
        ButterKnife.bind(this);
        changTitle("我的钱包");
        init();
    }

    private void init() {
        // The balance is read once, from the "monery" preference with "0" as its default, so it
        // shows "￥0" when nothing is stored. It is not re-read when ChangFreeActivity returns,
        // because init runs only from onCreate.
        tvMonry.setText("￥"+sp.getString("monery", "0"));
        btnWenzi.setText("修改金额");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyQIanBaoActivity.this, ChangFreeActivity.class);
                startActivity(intent);
            }
        });
    }
}
