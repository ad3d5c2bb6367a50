package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.Params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 改码发货, opened from Fragment_Wo. It registers itself in Params.Temp_GaiMaFaHuoActivity so that
 * FaHuoJingXiaoShangActivity can report each box code it sent.
 */
public class GaiMaFaHuoActivity extends BaseActivity {
    /**
     * Box code to its state as reported: "1" sent, "-1" refused by the server.
     */
    private Map<String, String> codeStates = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        changTitle("改码发货");
        Params.Temp_GaiMaFaHuoActivity = this;
    }

    public void notifyAd(String code, String state) {
        codeStates.put(code, state);
    }
}
