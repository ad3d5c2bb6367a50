/*
 * Tests the login and sign-up screens under Robolectric: the launcher intent, registering with the
 * code that Net.sms hands back, logging in per role, and the refusals for a wrong code, a wrong
 * password, an empty phone and no network. Fields are filled with setText, and the login button is
 * found by its label through the recursive button helper. Sign-up buttons are pressed with a raw
 * down and up touch pair, because those buttons act on ACTION_UP. Net.settle follows each request
 * before toasts and the info preferences are checked.
 */
package com.talnovex.ttjj.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.yolanda.nohttp.rest.RequestQueue;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void server() {
        // JUnit runs this before each test, so Net.start is in place before the first request.
        Net.start();
    }

    @Test
    public void theLauncherOpensTheLoginScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent for the app's own package must name LoginActivity. The screen built
        // from it shows 登录 as its title and on a button, with et_phone visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(button(login.getWindow().getDecorView(), "登录"));
        assertTrue(login.findViewById(R.id.et_phone).isShown());
    }

    @Test
    public void aParentRegistersWithTheSentCodeThenLogsIn() throws Exception {
        ZhuCeActivity reg = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_phone)).setText("13912345678");
        // Asking for a code must toast the sent notice and leave et_v empty; the test reads the
        // code back only through Net.sms.
        touch(reg.findViewById(R.id.btn_getV));
        Net.settle();
        assertEquals("验证码已发到您手机，请注意查收！", ShadowToast.getTextOfLatestToast());
        assertEquals("the code comes by SMS only", "", ((EditText) reg.findViewById(R.id.et_v)).getText().toString());
        // Two seconds on the main looper are still inside the resend countdown, so a second touch
        // must queue no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(reg.findViewById(R.id.btn_getV));
        assertEquals("no second code during the countdown", 0, RequestQueue.pendingCount());
        ((EditText) reg.findViewById(R.id.et_v)).setText(Net.sms("13912345678") + "0");
        ((EditText) reg.findViewById(R.id.et_pwd)).setText("abc123");
        ((RadioButton) reg.findViewById(R.id.rb_jiazhang)).setChecked(true);
        ((CheckBox) reg.findViewById(R.id.ck_is)).setChecked(true);
        // The code was given an extra 0, so registering must toast 验证码错误 and the screen stays
        // open.
        touch(reg.findViewById(R.id.btn_reg));
        Net.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        ((EditText) reg.findViewById(R.id.et_v)).setText(Net.sms("13912345678"));
        touch(reg.findViewById(R.id.btn_reg));
        Net.settle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());

        // A successful login finishes LoginActivity, starts MainActivity and stores role 0 for the
        // parent button in the info preferences, with no pwd key kept there.
        LoginActivity login = logIn("13912345678", "abc123", R.id.rb_jiazhang);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", login.getSharedPreferences("info", Context.MODE_PRIVATE).getString("role", ""));
        assertFalse("no password kept", login.getSharedPreferences("info", Context.MODE_PRIVATE).contains("pwd"));
    }

    @Test
    public void offlineNoEarlierLoginIsReplayed() throws Exception {
        logIn("13800000000", "123456", R.id.rb_jiazhang);
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
        // The stored session is cleared, then a wrong-password login is tried inside Net.offline.
        // It must stay open, toast the connection failure and leave no token.
        session.edit().clear().commit();
        Net.offline(() -> assertFalse(logIn("13800000000", "wrong1", R.id.rb_jiazhang).isFinishing()));
        assertEquals("网络连接失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", session.getString("token", ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // A teacher account is registered first, so the later wrong password meets a known phone
        // and must get the 密码错误 message.
        ZhuCeActivity reg = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_phone)).setText("13987654321");
        touch(reg.findViewById(R.id.btn_getV));
        Net.settle();
        ((EditText) reg.findViewById(R.id.et_v)).setText(Net.sms("13987654321"));
        ((EditText) reg.findViewById(R.id.et_pwd)).setText("right1");
        ((RadioButton) reg.findViewById(R.id.rb_laoshi)).setChecked(true);
        ((CheckBox) reg.findViewById(R.id.ck_is)).setChecked(true);
        touch(reg.findViewById(R.id.btn_reg));
        Net.settle();

        LoginActivity login = logIn("13987654321", "wrong1", R.id.rb_laoshi);
        assertFalse(login.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        // Only a password is filled, so the empty phone is refused with 请输入手机号 before any request
        // is queued.
        button(login.getWindow().getDecorView(), "登录").performClick();
        assertEquals(0, RequestQueue.pendingCount());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a fresh LoginActivity, fills phone and password, checks the role radio button by id,
     * clicks 登录 and settles, then returns the screen so callers can check whether it finished.
     */
    private static LoginActivity logIn(String phone, String pwd, int role) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        ((RadioButton) login.findViewById(role)).setChecked(true);
        button(login.getWindow().getDecorView(), "登录").performClick();
        Net.settle();
        return login;
    }

    /** The sign-up screen acts on the touch's ACTION_UP, not on a click. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and the point (1,1) inside the view, and DOWN is sent
        // first so that the view takes the following UP.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Depth-first search for the first Button whose text equals the given text exactly; it returns
     * null when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
