// Stand-in for the ICBC pay SDK (com.icbc.paysdk): bank-card payment is not available in this
// build; a request is not sent, so the order stays unpaid.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {

    public void sendReq(Activity activity, PayReq req) {
    }
}
