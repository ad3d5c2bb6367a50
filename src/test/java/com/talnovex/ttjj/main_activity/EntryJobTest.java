/*
 * Drives sign-in, registration, password reset, third-party sign-in and phone binding, the main
 * screen's start-up prompts, the conversation list, and leaving or logging out, all through
 * Robolectric-built screens. Before each test Net.start is called and the permissions the screens
 * ask for are granted. Screens are built one at a time, so navigation is checked through the
 * application's queue of started activities, which lastStarted drains and reads. Tests call
 * Net.settle after building a screen so its requests are answered before they assert. register
 * walks the sign-up screen with the code from Net.sms, so later steps can log that new account in.
 */
package com.talnovex.ttjj.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.activity.BindPhoneActivity;
import com.talnovex.ttjj.activity.CoinsRulesActivity;
import com.talnovex.ttjj.person_activity.GuanLiInfoActivity;
import com.talnovex.ttjj.person_activity.JiaZhangInfoActivity;
import com.talnovex.ttjj.person_activity.JiaZhangSettingActivity;
import com.talnovex.ttjj.person_activity.JiaoShiInfoActivity;
import com.talnovex.ttjj.person_activity.JiaoShiRenZhengActivity;
import com.talnovex.ttjj.person_activity.QiTaInfoActivity;
import com.talnovex.ttjj.person_activity.XueShengListctivity;
import com.talnovex.ttjj.person_activity.ZhangJiaInfoActivity;
import com.talnovex.ttjj.rong.rong.fast.activity.ConversationListActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The entry, account and main-screen jobs, through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobTest {

    /**
     * Net.start is called ahead of every test, before any screen is built.
     */
    @Before
    public void server() {
        Net.start();
        // the screens ask for these on every start; granted, no permission screen comes between
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    @Test
    public void aStoredSessionOpensTheMainScreenAtOnce() {
        Ui.logIn("13800000000", "123456", R.id.rb_jiazhang);
        // Logging in starts screens of its own; draining them here leaves only what the second
        // LoginActivity starts for the check below.
        lastStarted();
        // With the stored session, LoginActivity starts MainActivity and finishes itself instead
        // of waiting for input.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachRoleReachesItsOwnPersonalCentre() {
        // Each row gives the account phone, the role radio button, the role code the session must
        // store, and the personal-centre screen that img_left must open. The last row logs in with
        // the parent button yet stores role 5 and opens GuanLiInfoActivity.
        Object[][] roles = {{"13800000000", R.id.rb_jiazhang, "0", JiaZhangInfoActivity.class},
                {"13800000001", R.id.rb_laoshi, "1", JiaoShiInfoActivity.class},
                {"13800000002", R.id.rb_zhuanjia, "2", ZhangJiaInfoActivity.class},
                {"13800000111", R.id.rb_qita, "3", QiTaInfoActivity.class},
                {"13800000005", R.id.rb_jiazhang, "5", GuanLiInfoActivity.class}};
        for (Object[] role : roles) {
            SharedPreferences session = Ui.logIn((String) role[0], "123456", (Integer) role[1]);
            assertEquals(role[2], session.getString("role", ""));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Net.settle();
            // None of these seeded accounts gets a start-up prompt, unlike the newly registered
            // accounts in the prompt test.
            assertNull("no prompt for " + role[0], ShadowAlertDialog.getLatestAlertDialog());
            Ui.tap(main, "img_left");
            assertEquals(((Class<?>) role[3]).getName(), lastStarted().getComponent().getClassName());
        }
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheTextedCode() throws Exception {
        register("13911110003", "old123", "rb_jiazhang");
        WangJiMiMaActivity reset = Robolectric.buildActivity(WangJiMiMaActivity.class).setup().get();
        Ui.type(Ui.find(reset, "et_phone"), "13911110003");
        Ui.tap(reset, "btn_getV");
        // Two seconds into the countdown the button is still counting. With the toast count reset,
        // a second tap shows no toast at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        Ui.tap(reset, "btn_getV");
        assertEquals("no second code during the countdown", 0, ShadowToast.shownToastCount());
        // Appending 0 makes the code wrong. The right code with another phone number is refused as
        // well, so the code is checked against the phone it was sent to.
        Ui.type(Ui.find(reset, "et_v"), Net.sms("13911110003") + "0");
        Ui.type(Ui.find(reset, "et_pwd"), "new123");
        Ui.type(Ui.find(reset, "et_rpwd"), "new123");
        Ui.tap(reset, "btn_reg");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(reset, "et_v"), Net.sms("13911110003"));
        Ui.type(Ui.find(reset, "et_phone"), "13800000000");
        Ui.tap(reset, "btn_reg");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        Ui.type(Ui.find(reset, "et_phone"), "13911110003");
        Ui.tap(reset, "btn_reg");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // After the reset the old password gives 密码错误, and the new one logs in and stores the
        // phone.
        Ui.logIn("13911110003", "old123", R.id.rb_jiazhang);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("13911110003", Ui.logIn("13911110003", "new123", R.id.rb_jiazhang).getString("phone", ""));
    }

    @Test
    public void theAgreementLinkShowsTheServedAgreement() {
        // tv_xieyi opens CoinsRulesActivity with key ZCXY; built with that intent, the screen
        // shows the agreement text.
        ZhuCeActivity reg = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        Ui.tap(reg, "tv_xieyi");
        Intent rules = lastStarted();
        assertEquals(CoinsRulesActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("ZCXY", rules.getStringExtra("key"));
        Activity shown = Robolectric.buildActivity(CoinsRulesActivity.class, rules).setup().get();
        assertTrue(Ui.texts(shown), Ui.texts(shown).contains("注册即表示您同意遵守本平台的使用规则"));
    }

    @Test
    public void aThirdPartySignInIsRefusedAndACompletedOneAsksForAPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, "img_weixin");
        assertEquals("暂不支持第三方登录", ShadowToast.getTextOfLatestToast());

        // After the WeChat icon's refusal, the completed case is reached by calling the private
        // umAuthListener's onComplete directly.
        Field listener = LoginActivity.class.getDeclaredField("umAuthListener");
        listener.setAccessible(true);
        // The profile carries openid, name and profile_image_url. After settling, the openid comes
        // back as the bind screen's id extra, and WEIXIN comes back as loginType WX.
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-entry-1");
        profile.put("name", "微信用户");
        profile.put("profile_image_url", "http://img.example/h.png");
        ((UMAuthListener) listener.get(login)).onComplete(SHARE_MEDIA.WEIXIN, 2, profile);
        Net.settle();
        Intent bind = lastStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-entry-1", bind.getStringExtra("id"));
        assertEquals("WX", bind.getStringExtra("loginType"));
    }

    @Test
    public void bindingAPhoneOpensTheMainScreen() throws Exception {
        // The extras are the ones a third-party sign-in passes: id, name, head and loginType.
        Intent start = new Intent().putExtra("id", "qq-entry-1").putExtra("name", "QQ用户")
                .putExtra("head", "http://img.example/q.png").putExtra("loginType", "QQ");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, start).setup().get();
        Ui.tap(bind, "btn_getV");
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(bind, "et_phone"), "13911110006");
        Ui.tap(bind, "btn_getV");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the countdown runs
        int toasts = ShadowToast.shownToastCount();
        Ui.tap(bind, "btn_getV"); // a tap while it runs asks for no second code
        assertEquals(toasts, ShadowToast.shownToastCount());
        Ui.type(Ui.find(bind, "et_v"), Net.sms("13911110006"));
        // ck_is is ticked before submitting. The bind then starts MainActivity, finishes itself
        // and leaves a non-empty token in the info preferences.
        Ui.tap(bind, "ck_is");
        Ui.tap(bind, "btn_reg");
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(bind.isFinishing());
        assertFalse(bind.getSharedPreferences("info", 0).getString("token", "").isEmpty());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        Ui.logIn("13800000000", "123456", R.id.rb_jiazhang);
        Object version = Net.store("version");
        Field ver = version.getClass().getDeclaredField("ver");
        ver.setAccessible(true);
        // The shared version record holds 5.0.2 only while MainActivity starts and checks it.
        // finally puts the old value back even if start-up throws, so other tests see the seeded
        // version.
        Object was = ver.get(version);
        ver.set(version, "5.0.2");
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Net.settle();
        } finally {
            ver.set(version, was);
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新的版本更新，是否要更新？", shadowOf(update).getTitle().toString());
        // In this update dialog the negative button is the one that opens the store page with
        // ACTION_VIEW.
        Ui.tap(update.getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent browser = lastStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.talnovex.ttjj", browser.getDataString());
    }

    @Test
    public void anUnverifiedTeacherAndAParentWithoutStudentsArePrompted() throws Exception {
        // A freshly registered teacher is not yet certified, so the main screen asks, and the
        // negative button leads to JiaoShiRenZhengActivity. A fresh parent is asked to add
        // students instead and is sent to XueShengListctivity.
        register("13911110007", "abc123", "rb_laoshi");
        Ui.logIn("13911110007", "abc123", R.id.rb_laoshi);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("尚未认证或未通过", shadowOf(prompt).getTitle().toString());
        Ui.tap(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(JiaoShiRenZhengActivity.class.getName(), lastStarted().getComponent().getClassName());

        register("13911110008", "abc123", "rb_jiazhang");
        Ui.logIn("13911110008", "abc123", R.id.rb_jiazhang);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("尚未添加学生，现在去添加？", shadowOf(prompt).getTitle().toString());
        Ui.tap(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(XueShengListctivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void theConversationListNamesTheChatsStarted() {
        Ui.logIn("13800000000", "123456", R.id.rb_jiazhang);
        // Tapping btn_save on the detail of expert 5 starts the chat that the conversation list
        // later names as 陈专家.
        Activity expert = Robolectric.buildActivity(ZhuanJiaDetailActivity.class, new Intent().putExtra("id", "5")).setup().get();
        Net.settle();
        Ui.tap(expert, "btn_save");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        Ui.tap(main, "img_right");
        Intent list = lastStarted();
        assertEquals(ConversationListActivity.class.getName(), list.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ConversationListActivity.class, list).setup().get();
        Net.settle();
        assertTrue(Ui.texts(shown), Ui.texts(shown).contains("陈专家"));
    }

    @Test
    public void backTwiceClosesTheMainScreenAndLoggingOutReturnsToLogin() {
        Ui.logIn("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        // The first back only toasts and keeps the screen; a second back straight after finishes
        // it.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        Ui.tap(main, "img_left");
        Activity centre = Robolectric.buildActivity(JiaZhangInfoActivity.class, lastStarted()).setup().get();
        Net.settle();
        Ui.tap(centre, "设置");
        Activity settings = Robolectric.buildActivity(JiaZhangSettingActivity.class, lastStarted()).setup().get();
        // Logging out from the parent settings starts LoginActivity and also finishes the
        // MainActivity built before. A new LoginActivity then starts nothing and stays open.
        Ui.tap(settings, "退出登录");
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(lastStarted());
        assertFalse(again.isFinishing());
    }

    /** The screen started last (the host hands the latest first); the starts before it are passed over. */
    private static Intent lastStarted() {
        // Returns null when nothing was started. The empty loop body pops each remaining start
        // until the queue reports none.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    /**
     * Sends a full back press, down then up, through the activity's key dispatch.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * role is the id name of the role radio button to tap. The code is read back with Net.sms, and
     * the test fails unless 注册成功 is the last toast.
     */
    private static void register(String phone, String pwd, String role) throws Exception {
        Activity reg = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        Ui.type(Ui.find(reg, "et_phone"), phone);
        Ui.tap(reg, "btn_getV");
        Ui.type(Ui.find(reg, "et_v"), Net.sms(phone));
        Ui.type(Ui.find(reg, "et_pwd"), pwd);
        Ui.tap(reg, role);
        Ui.tap(reg, "ck_is");
        Ui.tap(reg, "btn_reg");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }
}
