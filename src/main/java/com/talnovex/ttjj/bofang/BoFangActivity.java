/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.talnovex.ttjj.bofang;

import com.talnovex.ttjj.activity.BaseActivity;

public class BoFangActivity  extends BaseActivity {
}
