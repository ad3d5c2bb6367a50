package com.talnovex.ttjj.activity;

import com.talnovex.ttjj.person_activity.JiaZhangSettingActivity;

/**
 * Settings, opened from Fragment_Wo, which stores its MainActivity in Params.Temp_MainActivity on the way:
 * the app's own settings screen, whose 退出登录 clears the session and opens the login screen.
 */
public class SettingsActivity extends JiaZhangSettingActivity {
}
