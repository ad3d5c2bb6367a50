// Stand-in for the ICBC pay SDK (com.icbc.icbcfactory): makes the (non-paying) ICBCAPI.
package com.icbc.icbcfactory;

import android.app.Activity;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {

    public ICBCAPI createICBCAPI(Activity activity) {
        return new ICBCAPI();
    }
}
