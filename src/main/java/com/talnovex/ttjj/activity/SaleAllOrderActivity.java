package com.talnovex.ttjj.activity;

/**
 * All orders the user sold, opened from Fragment_Car.
 */
public class SaleAllOrderActivity extends SaleOrderActivity {

    @Override
    protected String title() {
        return "全部销售订单";
    }
}
