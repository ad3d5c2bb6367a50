package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;

/**
 * Product detail, opened from a LoopAdapter2 banner with the extra "goodsId".
 */
public class ProductDetailActivity extends BaseActivity {
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        goodsId = getIntent().getStringExtra("goodsId");
        changTitle("产品详情");
    }
}
