package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Points-shop product detail, opened from a LoopAdapter2 banner with the extra "pointGoodsId".
 */
public class JiFenProductDetailActivity extends BaseActivity {
    private String pointGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        pointGoodsId = getIntent().getStringExtra("pointGoodsId");
        changTitle("积分商品详情");
    }
}
