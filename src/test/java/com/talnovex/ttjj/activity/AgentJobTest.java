package com.talnovex.ttjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.fragment.Fragment_Wo;
import com.talnovex.ttjj.fragment.Fragment_ZiYuan;
import com.talnovex.ttjj.main_activity.LoginActivity;
import com.talnovex.ttjj.main_activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent's side: 我的 and its rows, the resources tab, binding QQ (seeded agents 12-16, password 123456). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgentJobTest {

    @Before
    public void server() {
        Net.start();
    }

    /** No answer is left on its way to the next test. */
    @After
    public void settle() {
        Net.settle();
    }

    @Test
    public void theProfileOpensItsRowsByLevelAndSettingsLogsOut() {
        // Seeded agent 15 is the third-level VIP whose rows are checked here.
        MainActivity main = shown("13800000015", Fragment_Wo.instantiation());
        assertTrue(Ui.texts(main).contains("[tv_jibei] 第3位Vip代理"));
        Ui.tap(main, "获取邀请码");
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        // shown drained the earlier starts, so a null here means the code tap started nothing.
        assertNull(started());

        Ui.tap(main, "img_head");
        Activity me = next(main);
        Ui.type(Ui.find(me, "et_name"), "冯大会员");
        Ui.tap(me, "保存");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Ui.tap(me, "img_head");
        // The album answers first, with a content Uri. The crop answers next, with a bitmap in its
        // data extra, and that answer starts the upload.
        answer(me, new Intent().setData(Uri.parse("content://album/1")));
        answer(me, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(prefs().getString("userHead", "").startsWith("/upload/"));
        main = shown("13800000015", Fragment_Wo.instantiation());
        assertTrue(Ui.texts(main).contains("[tv_name] 冯大会员"));

        Ui.tap(main, "btn_shezhi");
        Activity settings = next(main);
        Ui.tap(settings, "退出登录");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Logging out clears the session token from the "info" preferences.
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void pointsRewardsReceivedAndGivenAndGivingOne() throws Exception {
        MainActivity main = shown("13800000012", Fragment_Wo.instantiation());
        Ui.tap(main, "ll_jifen");
        // next builds the points screen and settles, so its rows are loaded before the texts are
        // read.
        assertTrue(Ui.texts(next(main)).contains("2024-09-01 09:00  200"));
        Ui.tap(main, "我的奖励");
        Activity rewards = next(main);
        assertTrue(Ui.texts(rewards).contains("王家长  100  2024-10-07 10:00"));
        // The tab reloads the same screen with rewards given instead of received.
        Ui.tap(rewards, "我奖励的");
        assertTrue(Ui.texts(rewards).contains("吴代理  50  2024-10-05 10:00"));

        Ui.tap(main, "我的经销商");
        Activity dealers = next(main);
        // A long click on a dealer row opens the reward form for that dealer.
        Ui.find(dealers, "郑代理").performLongClick();
        Activity give = next(dealers);
        Ui.tap(give, "btn_save");
        assertEquals("请输入奖励金额", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(give, "et_price"), "20");
        Ui.tap(give, "btn_save");
        // Once an amount is typed, the proof photo becomes the next check.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        File earlier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head.jpg");
        earlier.getParentFile().mkdirs();
        earlier.createNewFile(); // an earlier photo: 拍照 still starts the camera
        Ui.tap(give, "img_jgzhengmian");
        Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        // The camera start is only checked and never answered. The next tap on the image picks
        // from the album instead.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started().getAction());
        Ui.tap(give, "img_jgzhengmian");
        Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择"));
        answer(give, new Intent().setData(Uri.parse("content://album/2")));
        answer(give, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Ui.tap(give, "btn_save");
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        // The rewards screen is opened again so that the new reward comes from a fresh load.
        Ui.tap(main, "我的奖励");
        rewards = next(main);
        Ui.tap(rewards, "我奖励的");
        assertTrue(Ui.texts(rewards).contains("郑代理  20"));
    }

    @Test
    public void performanceByMonthWithItsReportAndCurrentOrders() {
        MainActivity main = shown("13800000012", Fragment_Wo.instantiation());
        Ui.tap(main, "我的业绩");
        Activity yeji = next(main);
        String opening = Ui.texts(yeji); // the month its label gives, the current one
        // The month before the current one has no sales, so the count is 0 and the target is not
        // met.
        Ui.tap(yeji, "iv_left");
        assertTrue(Ui.texts(yeji).contains("[tv_dangqian] 0"));
        assertTrue(Ui.texts(yeji).contains("[tv_isdabiao] 未达标"));
        Ui.tap(yeji, "iv_right");
        // Moving right again returns to the opening month, and every text matches the first visit.
        assertEquals(opening, Ui.texts(yeji));
        Ui.tap(yeji, "iv_right");
        // A month after the current one is refused with a toast, and the screen stays as it is.
        assertEquals("选择的时间不能大于本月", ShadowToast.getTextOfLatestToast());

        Ui.tap(yeji, "报表");
        String report = Ui.texts(next(yeji));
        // The report lists the later month before the earlier one.
        assertTrue(report.indexOf("2024-10  1580") < report.indexOf("2024-09  3000"));
        Ui.tap(yeji, "lay_cur");
        // The current orders row prints order number, amount, time and state.
        assertTrue(Ui.texts(next(yeji)).contains("902  1580  2024-10-12 10:00  待发货"));
    }

    @Test
    public void dealersTheirOwnDealersAndMySuperior() throws Exception {
        MainActivity main = shown("13800000012", Fragment_Wo.instantiation());
        Ui.tap(main, "我的经销商");
        Activity dealers = next(main);
        Ui.tap(dealers, "吴代理");
        // The sub-dealer list is looked up under the row's own parent, because every expanded row
        // may hold a lay_zi of its own.
        ViewGroup subs = (ViewGroup) ((View) Ui.find(dealers, "吴代理").getParent()).findViewById(R.id.lay_zi);
        assertEquals(1, subs.getChildCount());
        // Tapping the single sub-dealer starts Dealer2Activity for account 15.
        Ui.tap(subs.getChildAt(0));
        Intent own = started();
        assertEquals(Dealer2Activity.class.getName(), own.getComponent().getClassName());
        assertEquals("15", own.getStringExtra("id"));
        Activity wus = Robolectric.buildActivity(Dealer2Activity.class, new Intent().putExtra("id", "13")).setup().get();
        Net.settle();
        assertTrue(Ui.texts(wus).contains("冯会员"));
        Net.failing("my_dealer_list.rm", () -> { // offline, 冯会员's dealers are not 吴代理's
            Activity fengs = Robolectric.buildActivity(Dealer2Activity.class, own).setup().get();
            Net.settle();
            assertFalse(Ui.texts(fengs).contains("冯会员"));
        });
        Ui.tap(dealers, "我的上级");
        // next would fail on a null start, so 我的上级 must open a screen. That screen's load, with no
        // superior, gives the toast.
        next(dealers);
        assertEquals("暂无上级", ShadowToast.getTextOfLatestToast());

        main = shown("13800000013", Fragment_Wo.instantiation());
        Ui.tap(main, "我的经销商");
        dealers = next(main);
        Field parent = null;
        Object feng = null;
        // The loop keeps the last account whose parent is "13". The Field found on the last
        // element is reused for it, so all accounts must share one class.
        for (Object a : (List<?>) Net.store("accounts")) {
            (parent = a.getClass().getDeclaredField("parent")).setAccessible(true);
            feng = "13".equals(parent.get(a)) ? a : feng;
        }
        parent.set(feng, "12"); // 冯会员 moves to 周代理: 吴代理's refresh comes back empty
        Ui.pull(Ui.find(dealers, "lv"));
        // The parent is restored before the assertion, so the shared store stays as seeded even if
        // the check fails.
        parent.set(feng, "13");
        assertFalse(Ui.texts(dealers).contains("冯会员"));
        Ui.tap(dealers, "我的上级");
        // Account 13's superior screen names 周代理.
        assertTrue(Ui.texts(next(dealers)).contains("名称：周代理"));
    }

    @Test
    public void eachLevelOpensItsRankings() {
        Ui.logIn("13800000012", "123456", R.id.rb_jiazhang);
        // No settle here: the fire row is tapped before the profile answers.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        early.getSupportFragmentManager().beginTransaction().replace(R.id.container, Fragment_Wo.instantiation()).commitNow();
        // This drains the starts left by the login.
        started();
        View fire = Ui.find(early, "ll_fire"); // taken before the profile has answered
        // The events are sent to the view itself at (0, 0), so they reach it wherever it is laid
        // out.
        fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Net.settle();
        // A tap made before the profile's answer opens no ranking.
        assertNull(started());

        MainActivity main = shown("13800000012", Fragment_Wo.instantiation());
        Ui.tap(main, "ll_fire");
        String pl = Ui.texts(next(main));
        assertTrue(pl.contains("省代公司排名"));
        // The ranking that account 12 sees lists provincial agents with their figures.
        assertTrue(pl.contains("周代理  4580"));
        main = shown("13800000013", Fragment_Wo.instantiation());
        Ui.tap(main, "ll_fire");
        String cl = Ui.texts(next(main));
        // Account 13's list ranks 郑代理 above 吴代理.
        assertTrue(cl.indexOf("郑代理  1590") < cl.indexOf("吴代理  790"));
        main = shown("13800000016", Fragment_Wo.instantiation());
        Ui.tap(main, "ll_fire");
        Activity daqu = next(main);
        // Account 16 opens a different ranking class, DaQuPaiMingActivity, with its own labelled
        // rows.
        assertTrue(daqu instanceof DaQuPaiMingActivity);
        assertTrue(Ui.texts(daqu).contains("[tv_shengdai1] 周代理"));
        assertTrue(Ui.texts(daqu).contains("[tv_paiming] 我的排名："));
    }

    @Test
    public void invitingByPhoneMyInvitationsAndAComplaint() {
        MainActivity main = shown("13800000014", Fragment_Wo.instantiation());
        Ui.tap(main, "获取邀请码");
        Activity invite = next(main);
        Ui.tap(invite, "邀请");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(invite, "et_content"), "1390000");
        Ui.tap(invite, "邀请");
        // Seven digits fail the phone check. The eleven digits typed next pass it.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(invite, "et_content"), "13900000017");
        Ui.tap(invite, "邀请");
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        Ui.tap(main, "我的邀请码");
        assertTrue(Ui.texts(next(main)).contains("13900000017"));

        Ui.tap(main, "申请维权");
        Activity complain = next(main);
        Ui.tap(complain, "提交");
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        // The type is chosen by its text before the content is typed. Without it, the first check
        // fails.
        Ui.tap(complain, "物流服务");
        Ui.type(Ui.find(complain, "et_content"), "发货太慢");
        Ui.tap(complain, "提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful complaint closes its screen.
        assertTrue(complain.isFinishing());

        Ui.tap(main, "申请证书");
        // Account 14 is refused the certificate, while account 12 below is shown one.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        main = shown("13800000012", Fragment_Wo.instantiation()); // the certified agent
        Ui.tap(main, "申请证书");
        assertTrue(Ui.texts(next(main)).contains("授权代理：周代理"));
    }

    @Test
    public void theResourcesTilesOpenTheirLibrariesAndUploadMaterial() {
        MainActivity main = shown("13800000012", Fragment_ZiYuan.instantiation());
        Ui.tap(main, "视频库");
        Activity videos = next(main);
        Ui.tap(videos, "产品视频");
        assertTrue(Ui.texts(videos).contains("台灯使用说明"));
        Ui.tap(main, "模板库");
        // The template tile starts no screen, which the drained starts show as null.
        assertNull(started());
        Ui.tap(main, "课程库");
        assertTrue(Ui.texts(next(main)).contains("代理入门"));

        Ui.tap(main, "素材搜集");
        Activity material = next(main);
        Ui.tap(material, "上传");
        assertEquals("请输入素材内容", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(material, "et_content"), "新品海报文案");
        Ui.tap(material, "添加图片");
        Uri picked = Uri.parse("content://album/3");
        // The content resolver is given three bytes for the picked Uri, so the app can read the
        // chosen image.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        answer(material, new Intent().setData(picked));
        // After the album's answer, the form counts one picture.
        assertTrue(Ui.texts(material).contains("1张图片"));
        Ui.tap(material, "上传");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingQQ() throws Exception {
        Ui.logIn("13800000012", "123456", R.id.rb_jiazhang);
        Activity bind = Robolectric.buildActivity(BindQQActivity.class).setup().get();
        Ui.tap(bind, "btn_save");
        assertEquals("请输入QQ", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(bind, "et_qq"), "20001");
        Ui.tap(bind, "btn_save");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound QQ number is kept in the "info" preferences.
        assertEquals("20001", prefs().getString("qq", ""));
        assertTrue(bind.isFinishing());
        Activity again = Robolectric.buildActivity(BindQQActivity.class).setup().get();
        Ui.type(Ui.find(again, "et_qq"), "20002");
        Net.failing("binding_thirdparty_sub.rm", () -> Ui.tap(again, "btn_save")); // nothing reaches the server: nothing is bound
        assertEquals("20001", prefs().getString("qq", ""));
        assertFalse(again.isFinishing());
    }

    /** Logs in as phone and shows fragment in the main screen in place of its tab. */
    private static MainActivity shown(String phone, Fragment fragment) {
        Ui.logIn(phone, "123456", R.id.rb_jiazhang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unlike the other test class, there is no settle before the swap. The settle after
        // commitNow answers the main screen and the fragment together.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        Net.settle();
        // This drains the starts made at login and by the main screen, so later calls see only new
        // starts.
        started();
        return main;
    }

    /** The screen (or album, or crop) started last, or null when none was since the last look; permission requests aside. */
    private static Intent started() {
        Intent last = null;
        // The drain reads the application's shadow, so it sees starts from every screen and keeps
        // only the last.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) last = i;
        return last;
    }

    /** The screen that from started last, opened with its intent. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // The argument is not used. The screen comes from the application's last start, so the
        // intent must name a component.
        Intent intent = started();
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            Net.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The album or crop that screen started last answers with data. */
    private static void answer(Activity screen, Intent data) {
        // The result goes to the given screen with the application's last start as its intent. A
        // null from started would leave no intent to match.
        shadowOf(screen).receiveResult(started(), Activity.RESULT_OK, data);
        Net.settle();
    }

    private static SharedPreferences prefs() {
        // These are the same "info" preferences that Ui.logIn returns, so the tests read the
        // session the app stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }
}
