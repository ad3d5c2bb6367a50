/*
 * Robolectric tests that drive the notice (通知) screens through their UI: they log in with Ui, tap
 * tiles and rows, and check toasts, screen texts and the screens each step starts. The helpers
 * chain together. sender() logs in, opens the 通知 tile and picks an account from a list dialog.
 * pickTargets() opens a picker and hands its result back through answer(). next() fetches and
 * shows whichever screen was started last. settle() must follow every action, because server
 * answers arrive through Net and their callbacks only run when the main looper is idled.
 * Params.Temp_UID and Temp_ROLE are static and shared by all tests, so they are cleared after each
 * one.
 */
package com.talnovex.ttjj.tongzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.activity.PhotoViewA;
import com.talnovex.ttjj.main_activity.FaSongDetailActivity;
import com.talnovex.ttjj.main_activity.JJMsgDetailActivity;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.main_activity.TongZhiFaFangActivity;
import com.talnovex.ttjj.person_activity.JiFenJiLuActivity;
import com.talnovex.ttjj.person_activity.JiaZhangMsgListActivity;
import com.talnovex.ttjj.person_activity.JiaoShiFaSongMsgListActivity;
import com.talnovex.ttjj.person_activity.JiaoShuSuoZaiBanJiActivity;
import com.talnovex.ttjj.person_activity.ShowFileWebActivity;
import com.talnovex.ttjj.share.Params;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lemon.view.adapter.RecyclerAdapter;

/** 签到, 通知 by role, the senders and their target pickers, groups, the class notice and the message boxes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticeJobsTest {

    /**
     * Runs before every test, ahead of any log-in or screen the test opens.
     */
    @Before
    public void server() {
        Net.start();
    }

    /** No account stays chosen for the next test, as when 智慧家校 is left. */
    @After
    public void leave() {
        // Some tests set these two fields by hand instead of logging in, so both are reset here
        // whichever way they were set.
        Params.Temp_UID = "";
        Params.Temp_ROLE = "";
    }

    @Test
    public void signInNeedsAFixAndIsOncePerDayAndShowsInThePoints() {
        Ui.logInOnly("13800000135", "123456", R.id.rb_jiazhang);
        MainActivity main = tab();
        // With no location permission and no fix yet, the tap is refused with a retry toast.
        Ui.tap(main, "lay_qiandao");
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(32.05);
        fix.setLongitude(118.78);
        // The fix goes to the network provider, and the looper is idled so that any listener the
        // screen registered receives it before the next tap.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(main, "lay_qiandao");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        Ui.tap(main, "lay_qiandao");
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // After signing in, the points record must list a row whose tv_name reads 其他.
        assertTrue(Ui.texts(show(JiFenJiLuActivity.class, new Intent())).contains("[tv_name] 其他"));
        // commitNow runs the fragment's teardown at once, so the next line checks that it
        // unregistered every location listener.
        main.getSupportFragmentManager().beginTransaction().remove(main.fragment_zhiHuiXIaoYuan).commitNow();
        assertTrue(shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aGroupsMembersComeOnceEach() {
        Params.Temp_UID = "6";
        Params.Temp_ROLE = "5";
        Activity members = show(QunChengYuanActivity.class, new Intent().putExtra("id", "g1"));
        // Scrolling to the end makes the footer ask for further pages; counting the adapter's data
        // rather than views leaves the footer out, so 6 means no member is repeated across pages.
        Ui.scrollToEnd(members.findViewById(R.id.lv_list));
        View list = ((ViewGroup) members.findViewById(R.id.lv_list)).getChildAt(0);
        assertEquals(6, ((RecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getData().size());
    }

    @Test
    public void theNoticeTileOffersTheAdminAccountsOfThePhone() {
        Ui.logInOnly("13800000135", "123456", R.id.rb_jiazhang);
        Ui.tap(tab(), "lay_tongzhi");
        // A parent-only account is refused; the phone used next holds several accounts, offered by
        // label in a list dialog.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        Activity sender = sender("13800000001", "学校");
        assertEquals(XueXiaoTongZhiFaFangActivity.class, sender.getClass());
        // Choosing the 学校 account must switch Params.Temp_UID to "3", the same field other tests
        // set by hand.
        assertEquals("3", Params.Temp_UID);
        assertEquals(JiaoShiTongZhiFaFangActivity.class, sender("13800000001", "教师").getClass());
    }

    @Test
    public void aSenderReachesOnlyThePickedTargetsAndRefusesAnEmptyForm() {
        Activity sender = sender("13800000007", "省教育局");
        // The content is checked before the targets, so an empty form reports 请输入通知内容 first and
        // 请选择发送目标 only once text is typed.
        Ui.tap(sender, "btn_save");
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        Ui.type(sender.findViewById(R.id.et_msg), "省厅：仅苏州");
        Ui.tap(sender, "btn_save");
        assertEquals("请选择发送目标", ShadowToast.getTextOfLatestToast());
        pickTargets(sender, "苏州市教育局");
        Ui.tap(sender, "btn_save");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Each inbox() logs in afresh as that phone; the notice must reach the picked account and
        // not the one left out.
        assertTrue(Ui.texts(inbox("13800000131")).contains("省厅：仅苏州"));
        assertFalse(Ui.texts(inbox("13800000006")).contains("省厅：仅苏州"));
    }

    @Test
    public void aGroupIsCreatedPickedAsTargetListedAndDeleted() {
        Activity sender = sender("13800000007", "省教育局");
        Ui.tap(sender, "lay_select");
        choose("选择群组");
        // The starting intent is kept so the group list can be shown twice in picking mode, once
        // to add a group and again afterwards, because show() builds a new activity rather than
        // resuming the old one.
        Intent selecting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyQunZuActivity groups = show(MyQunZuActivity.class, selecting);
        Ui.tap(groups, "添加");
        Activity create = next(TongZhi_GetShiJiActivity.class);
        Ui.type(create.findViewById(R.id.et_ikey), "两市");
        Ui.tap(create, "南京市教育局");
        Ui.tap(create, "苏州市教育局");
        // 确定 must finish the create screen; the group holds the two rows tapped.
        Ui.tap(create, "确定");
        assertTrue(create.isFinishing());
        groups = show(MyQunZuActivity.class, selecting); // as on its return, the list reloads
        Ui.tap(groups, "两市");
        // The group's answer is delivered under Params.N102, not under the N101 that pickTargets
        // uses, and the sender then shows the group name in tv_name.
        answer(sender, Params.N102, groups);
        assertEquals("两市", ((TextView) sender.findViewById(R.id.tv_name)).getText().toString());
        Ui.type(sender.findViewById(R.id.et_msg), "省厅：两市群组");
        Ui.tap(sender, "btn_save");
        assertTrue(Ui.texts(inbox("13800000006")).contains("省厅：两市群组"));

        Params.Temp_UID = "8";
        Params.Temp_ROLE = "7";
        // Opened with an empty intent, the list is not in picking mode: a row tap opens the member
        // list, which shows each member as name(phone), and img_head deletes the group.
        groups = show(MyQunZuActivity.class, new Intent());
        Ui.tap(groups, "两市");
        String members = Ui.texts(next(QunChengYuanActivity.class));
        assertTrue(members.contains("南京市教育局(13800000006)") && members.contains("苏州市教育局(13800000131)"));
        Ui.tap(groups, "img_head");
        assertFalse(Ui.texts(groups).contains("两市"));
    }

    @Test
    public void theClassNoticeSendsItsPickedImageToTheClassParents() throws Exception {
        Ui.logInOnly("13800000134", "123456", R.id.rb_laoshi);
        TongZhiFaFangActivity form = show(TongZhiFaFangActivity.class, new Intent());
        pickImage(form);
        Ui.type(form.findViewById(R.id.et_msg), "二班：带好水彩笔");
        // Unlike the admin senders, this form opens the class picker at once, with no list dialog
        // in between.
        Ui.tap(form, "lay_select");
        Activity classes = next(JiaoShuSuoZaiBanJiActivity.class);
        Ui.tap(classes, "一年级二班");
        answer(form, Params.N101, classes);
        Ui.tap(form, "btn_save");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Activity inbox = inbox("13800000135");
        Ui.tap(inbox, "二班：带好水彩笔");
        // The parent's detail screen must show exactly the one picked image in its grid.
        assertEquals(1, ((GridView) next(JJMsgDetailActivity.class).findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    @Test
    public void theInboxMarksReadShowsImagesAndForwards() throws Exception {
        Activity sender = sender("13800000007", "省教育局");
        Ui.type(sender.findViewById(R.id.et_msg), "省厅：请转发");
        pickImage(sender);
        File lost = new File(sender.getCacheDir(), "lost.png"); // the server loses it: the forward goes on without it
        Files.write(lost.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(lost.getAbsolutePath());
        // The 3-byte file goes through the same picker result as pickImage; its length is what
        // singles out its upload when the store is pruned right after the send.
        shadowOf(sender).callOnActivityResult(4132, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
        pickTargets(sender, "南京市教育局");
        Ui.tap(sender, "btn_save");
        ((Map<?, byte[]>) Net.store("files")).values().removeIf(b -> b.length == 3);

        Activity inbox = inbox("13800000006");
        TextView row = (TextView) Ui.find(inbox, "省厅：请转发");
        // Unread rows are black. After the detail has been opened, a fresh inbox shows the row in
        // gray, so opening the detail marks it read.
        assertEquals(Color.BLACK, row.getCurrentTextColor());
        Ui.tap(row);
        Activity detail = next(JJMsgDetailActivity.class);
        // The image view sits in a grid, so its row is clicked as an item, and the photo viewer
        // must open at image_index 0.
        choose(detail.findViewById(R.id.img));
        assertEquals(0, next(PhotoViewA.class).getIntent().getIntExtra("image_index", -1));
        assertEquals(Color.GRAY, ((TextView) Ui.find(inbox("13800000006"), "省厅：请转发")).getCurrentTextColor());

        Ui.tap(detail, "转发");
        Activity forward = next(ShiTongZhiFaFangActivity.class); // once the images are saved
        assertEquals("省厅：请转发", ((TextView) forward.findViewById(R.id.et_msg)).getText().toString());
        pickTargets(forward, "玄武区教育局");
        Ui.tap(forward, "btn_save");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Ui.tap(inbox("13800000005"), "省厅：请转发");
        // The forward carries only the image the store still held, so the recipient's grid has one
        // entry.
        assertEquals(1, ((GridView) next(JJMsgDetailActivity.class).findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    @Test
    public void theSentBoxCountsAndListsWhoHasNotRead() {
        Activity sender = sender("13800000006", "市教育局");
        Ui.type(sender.findViewById(R.id.et_msg), "市局：未读名单");
        pickTargets(sender, "玄武区教育局", "鼓楼区教育局");
        Ui.tap(sender, "btn_save");

        // Before anyone reads, the detail counts both targets as unread and names each in
        // tv_title.
        Ui.tap(show(JiaoShiFaSongMsgListActivity.class, new Intent()), "市局：未读名单");
        String unread = Ui.texts(next(FaSongDetailActivity.class));
        assertTrue(unread.contains("共2人，未读2人"));
        assertTrue(unread.contains("[tv_title] 玄武区教育局") && unread.contains("[tv_title] 鼓楼区教育局"));

        Ui.tap(inbox("13800000132"), "市局：未读名单");
        Ui.tap(next(JJMsgDetailActivity.class), "转发"); // no image, no attachment: straight to the sender
        assertEquals("市局：未读名单", ((TextView) next(XianTongZhiFaFangActivity.class).findViewById(R.id.et_msg)).getText().toString());
        Ui.tap(show(JJMsgDetailActivity.class, new Intent().putExtra("id", "0")), "转发"); // a message that did not load
        // The 转发 tap on the message that did not load only has to pass without error. The city
        // account then logs back in to see the read counts.
        Ui.logInOnly("13800000006", "123456", R.id.rb_jiazhang);
        Activity sent = show(JiaoShiFaSongMsgListActivity.class, new Intent());
        // One of the two targets has read the notice, so the row reads 已阅：1/共2 and the detail
        // lists only the target still unread.
        assertTrue(Ui.texts(sent).contains("已阅：1/共2"));
        Ui.tap(sent, "市局：未读名单");
        unread = Ui.texts(next(FaSongDetailActivity.class));
        assertTrue(unread.contains("玄武区教育局") && !unread.contains("鼓楼区教育局"));
    }

    @Test
    public void anAttachmentIsForwardedOnceForEachTapWhenItsDownloadCompletes() throws Exception {
        // Called only for the log-in and account choice; the sender it opens is left aside, and a
        // forward-mode sender is built below from the type, content and file extras.
        sender("13800000007", "省教育局");
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(plan.toPath(), "plan".getBytes());
        Params.TongZhiImgs = new ArrayList<>();
        Activity sender = show(ShengTongZhiFaFangActivity.class, new Intent().putExtra("type", "zhuanfa")
                .putExtra("content", "省厅：附件").putExtra("file", plan.getAbsolutePath()));
        pickTargets(sender, "南京市教育局");
        Ui.tap(sender, "btn_save");

        Ui.tap(inbox("13800000006"), "省厅：附件");
        Activity detail = next(JJMsgDetailActivity.class);
        // Run twice: a download receiver left over from the first tap would also fire on the
        // second broadcast and start a second sender, which the drain loop below would catch.
        for (int i = 0; i < 2; i++) {
            Ui.tap(detail, "转发");
            // The completion broadcast is sent by hand, as the system sends it when a download
            // ends.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            settle();
            next(ShiTongZhiFaFangActivity.class);
            // Every other started intent must have no component. A permission request carries only
            // an action, while a second sender would name its class.
            for (Intent more; (more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNull("one sender for one forward", more.getComponent()); // a permission request passes
            }
        }
    }

    @Test
    public void theClassLevelPickerPicksAndUnpicksRows() {
        sender("13800000007", "省教育局");
        Activity picker = show(TongZhi_GetBanJiJiActivity.class, new Intent());
        Ui.tap(picker, "南京市教育局");
        Ui.tap(picker, "苏州市教育局");
        // A second tap on a row unpicks it, so only 苏州市教育局 stays chosen, and ids and names each
        // hold that single row.
        Ui.tap(picker, "南京市教育局");
        Ui.tap(picker, "确定");
        assertEquals(101, shadowOf(picker).getResultCode());
        assertEquals("131", shadowOf(picker).getResultIntent().getStringExtra("ids"));
        assertEquals("苏州市教育局", shadowOf(picker).getResultIntent().getStringExtra("names"));
    }

    @Test
    public void theAttachmentScreenStopsWatchingItsDownloadWhenClosed() {
        ActivityController<ShowFileWebActivity> file = Robolectric.buildActivity(ShowFileWebActivity.class,
                new Intent().putExtra("file", "/upload/通知.docx")).setup();
        Ui.tap(file.get(), "下载");
        // The whole pause, stop, destroy sequence runs, so the receiver must be gone whichever of
        // these steps unregisters it.
        file.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    /** Logs in with this phone, opens 智慧家校 → 通知 and chooses the account with this label; the sender opened. */
    private static Activity sender(String phone, String account) {
        Ui.logInOnly(phone, "123456", R.id.rb_jiazhang);
        MainActivity main = tab();
        Ui.tap(main, "lay_tongzhi");
        // next(Activity.class) accepts whichever sender screen the chosen account opens, since
        // each account label leads to a different class.
        choose(account);
        return next(Activity.class);
    }

    /** Logs in through the login screen; the main screen it starts is left aside. */
    private static MainActivity tab() {
        MainActivity main = show(MainActivity.class, new Intent());
        // Switches to the 智慧家校 tab, so the tiles the tests tap next are on screen.
        Ui.tap(main, "tv_zhihuixiaoyuan");
        return main;
    }

    /** 选择目标 on the sender, the rows with these names, 确定: the picker's answer reaches the sender. */
    private static void pickTargets(Activity sender, String... names) {
        Ui.tap(sender, "lay_select");
        choose("选择目标");
        // The picker's class depends on the sender, so any Activity is accepted; what counts is
        // the result it sets before finishing.
        Activity picker = next(Activity.class);
        for (String name : names) {
            Ui.tap(picker, name);
        }
        Ui.tap(picker, "确定");
        answer(sender, Params.N101, picker);
    }

    /** What the image tiles hand their screen once the system picker has answered with one image. */
    private static void pickImage(Activity form) throws Exception {
        // A real PNG from the app's resources is copied into the cache, because the pick is handed
        // over as a list of file paths under selected_result.
        File image = new File(form.getCacheDir(), "pick.png");
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/xiaoxi.png"), image.toPath());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        shadowOf(form).callOnActivityResult(4132, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
    }

    /** The inbox (我的消息) of the account with this phone, logged in afresh. */
    private static Activity inbox(String phone) {
        Ui.logInOnly(phone, "123456", R.id.rb_jiazhang);
        return show(JiaZhangMsgListActivity.class, new Intent());
    }

    /** Chooses this item of the list dialog on show. */
    private static void choose(String item) {
        // Settles first so the dialog opened by the previous tap is showing, then searches the
        // latest dialog's decor view for the item's text.
        settle();
        choose(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    /** Chooses the row of a list or grid that holds this view (the item's click, as a tap on it gives). */
    private static void choose(View view) {
        // Walks up from the view until its parent is an AdapterView. The view must sit inside one,
        // or the walk fails at the top of the tree.
        View row = view;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // View.performClick on the row would not reach the list's OnItemClickListener, so the item
        // click is sent with the row's position and an id of 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
    }

    /**
     * Hands the picker's own result code and intent to the screen that asked, as if the picker had
     * returned. The picker must already have called finish().
     */
    private static void answer(Activity to, int requestCode, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /**
     * setup() runs create, start, resume and visible; settling afterwards lets the screen's first
     * requests answer before the test reads it.
     */
    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The answers arrive, and the screen is laid out anew (a frame passes). */
    private static void settle() {
        // Net is settled first, so the answers it releases have posted their callbacks before 100
        // ms of main-thread work runs them, including posted tasks such as the list adapter's
        // load-more.
        Net.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The app's screen started next (system screens such as permission requests pass by), shown; of the given type. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent started;
        long deadline = System.currentTimeMillis() + 10_000; // work on other threads may come first
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                // Fails once 10 seconds pass with nothing started, instead of looping forever.
                assertTrue("no screen started", System.currentTimeMillis() < deadline);
                settle();
            }
        } while (started == null || started.getComponent() == null);
        try {
            // The started class is loaded by name and must be a subclass of type, or asSubclass
            // throws. It is shown with the very intent that started it, so its extras arrive.
            return show(Class.forName(started.getComponent().getClassName()).asSubclass(type), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
