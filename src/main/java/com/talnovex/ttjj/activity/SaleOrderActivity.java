package com.talnovex.ttjj.activity;

/**
 * The user's sold orders of one status, opened from Fragment_Car with the extra "status"
 * ("0", "2", "3", "4" or "20"); the title is that status's label. A row offers accepting
 * (SaleJieShou) or rejecting with a reason (BoHui), confirming (QueRenOrder), the order's detail
 * where it is shipped, and logistics.
 */
public class SaleOrderActivity extends BuyOrderActivity {

    @Override
    protected boolean isSeller() {
        return true;
    }
}
