package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

/**
 * My invitations (我的邀请码, a row of Fragment_Wo): the phones I invited.
 */
public class MyInvitationActivity extends RowsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "我的邀请");
        load(HttpIp.MyYaoQingList, "list", new String[]{"mobile", "time", "status"});
    }
}
