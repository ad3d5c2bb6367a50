package com.talnovex.ttjj.activity;

/**
 * All orders the user bought, opened from Fragment_Car.
 */
public class BuyAllOrderActivity extends BuyOrderActivity {

    @Override
    protected String title() {
        return "全部采购订单";
    }
}
