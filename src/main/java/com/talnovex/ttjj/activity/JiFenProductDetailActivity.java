package com.talnovex.ttjj.activity;

/**
 * Points-shop product detail (JiFenProductDetail), opened from a LoopAdapter2 banner with the
 * extra "pointGoodsId"; 加入购物车 puts one into the points cart.
 */
public class JiFenProductDetailActivity extends ProductDetailActivity {

    @Override
    protected String idKey() {
        return "pointGoodsId";
    }

    @Override
    protected boolean isPoints() {
        return true;
    }
}
