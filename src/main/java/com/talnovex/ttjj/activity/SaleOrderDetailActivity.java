package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * Sale order detail. It registers itself in Params.Temp_SaleOrderDetailActivity so that the
 * scanner, FaHuoErWeiMaActivity, can hand over each code it reads.
 */
public class SaleOrderDetailActivity extends BaseActivity {
    /**
     * Codes scanned for this order, in the order they were read.
     */
    private List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("订单详情");
        Params.Temp_SaleOrderDetailActivity = this;
    }

    public void update(String code) {
        codes.add(code);
    }
}
