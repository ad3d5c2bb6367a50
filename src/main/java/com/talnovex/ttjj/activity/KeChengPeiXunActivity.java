/*
 * Hosts the course list fragment inside its own titled screen.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.fragment.Fragment_KeChengShiPin;

/**
 * The course library (课程库 of Fragment_ZiYuan): the courses of Fragment_KeChengShiPin.
 */
public class KeChengPeiXunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_pei_xun);
        changTitle("课程库");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one it held, and adding again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.lay_content, Fragment_KeChengShiPin.instantiation()).commit();
    }
}
