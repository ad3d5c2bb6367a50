/*
 * Titles the screen and writes 版本： followed by the installed package's versionName into
 * tv_version.
 */
package com.talnovex.ttjj.person_activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;

/**
 * 关于我们: the app's name (in the layout) and its version name.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        changTitle("关于我们");
        // If the package lookup or the view cast fails, the exception is caught and tv_version
        // keeps its layout text.
        try {
            ((TextView) findViewById(R.id.tv_version)).setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
    }
}
