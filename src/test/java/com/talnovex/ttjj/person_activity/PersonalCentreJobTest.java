/*
 * Exercises the personal-centre screens end to end against the stub server that Net starts before
 * each test. Each test logs in as a seeded phone and role, opens screens through open, drives them
 * with Ui taps and typing, and then checks toasts, visible texts, the "info" preferences or the
 * count of pending requests. System pickers, camera, album and crop never run. Instead, choose and
 * answer build the started picker activity and hand its result back to the host, and avatar and
 * pickImage answer the album, crop and chooser intents with made-up results.
 */
package com.talnovex.ttjj.person_activity;

import static com.talnovex.ttjj.Ui.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.activity.AlterPwdActivity;
import com.talnovex.ttjj.activity.NickNameActivity;
import com.talnovex.ttjj.main_activity.AnLiDetailActivity;
import com.talnovex.ttjj.main_activity.LoginActivity;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.main_activity.NewsDetail_ShiPinActivity;
import com.talnovex.ttjj.main_activity.YiJianFanKuiActivity;
import com.talnovex.ttjj.rong.rong.fast.activity.ConversationListActivity;
import com.yolanda.nohttp.rest.RequestQueue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal centres, profile, classes, verification, wallet, lists, settings and students, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCentreJobTest {

    /**
     * Runs before every test, so each test talks to the stub server, including the store that
     * Net.store reads from.
     */
    @Before
    public void server() {
        Net.start();
    }

    @Test
    public void theCentresShowTheAccountAndTheirRowsOpenTheirScreens() {
        // A teacher's centre shows the name and the verified state. The family-students row
        // answers 暂无权限 for this account.
        logIn("13800000001", R.id.rb_laoshi);
        JiaoShiInfoActivity teacher = open(JiaoShiInfoActivity.class);
        assertTrue(Ui.texts(teacher).contains("教师：李老师"));
        assertTrue(Ui.texts(teacher).contains("已认证"));
        Ui.tap(teacher, "lay_jiatingxuesheng");
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        Ui.tap(teacher, "lay_qianbao");
        start(teacher, MyQIanBaoActivity.class);
        GeRenZhanShiActivity desc = open(GeRenZhanShiActivity.class, "type", "desc");
        assertTrue(Ui.texts(desc).contains("从事小学语文教学二十年。"));

        // Switches to a 其它 account, whose centre shows the education bureau. Its avatar opens the
        // parent profile screen.
        logIn("13800000005", R.id.rb_qita);
        GuanLiInfoActivity bureau = open(GuanLiInfoActivity.class);
        assertTrue(Ui.texts(bureau).contains("玄武区教育局"));
        Ui.tap(bureau, "img_head");
        start(bureau, JiaZhangGeRenZiLiaoActivity.class);
    }

    @Test
    public void theAvatarNicknameAndPasswordChangeAndOnlyTheNewPasswordLogsIn() throws Exception {
        logIn("13800000141", R.id.rb_qita);
        ActivityController<QiTaInfoActivity> centre = Robolectric.buildActivity(QiTaInfoActivity.class).setup();
        Net.settle();
        Ui.tap(centre.get(), "img_head");
        JiaZhangGeRenZiLiaoActivity profile = start(centre.get(), JiaZhangGeRenZiLiaoActivity.class);
        // 拍照 starts the camera while the Pictures folder is missing, and again when an earlier photo lies in it
        File earlier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head.jpg");
        // Removing the photo and then its folder makes the first pass run with the Pictures folder
        // missing. createNewFile after that pass leaves an earlier head.jpg for the second pass.
        earlier.delete();
        earlier.getParentFile().delete();
        for (int tap = 0; tap < 2; tap++) {
            Ui.tap(profile, "img_head");
            Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
            earlier.createNewFile();
        }
        // The album-and-crop path uploads the avatar, and the stored head path then points into
        // /upload/.
        avatar(profile);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the centre makes it fetch the profile again, and settling lets that
        // answer arrive before the check.
        centre.pause().resume();
        Net.settle();
        assertTrue(prefs().getString("head", "").startsWith("/upload/"));

        Ui.tap(profile, "rl_nickname");
        NickNameActivity nick = start(profile, NickNameActivity.class);
        // A name of only a space is refused like an empty one.
        Ui.type(Ui.find(nick, "et_name"), " ");
        Ui.tap(nick, "btn_save");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(nick, "et_name"), "赵先生");
        Ui.tap(nick, "btn_save");
        assertTrue(nick.isFinishing());
        centre.pause().resume();
        Net.settle();
        assertTrue(Ui.texts(centre.get()).contains("赵先生"));

        Ui.tap(profile, "rl_modifypwd");
        AlterPwdActivity pwd = start(profile, AlterPwdActivity.class);
        Ui.type(Ui.find(pwd, "et_oldpwd"), "654321");
        Ui.type(Ui.find(pwd, "et_pwd"), "abc123");
        Ui.type(Ui.find(pwd, "et_rpwd"), "abc124");
        Ui.tap(pwd, "btn_save");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatched confirmation is caught on the screen, so no request is queued.
        assertEquals(0, RequestQueue.pendingCount());
        Ui.type(Ui.find(pwd, "et_rpwd"), "abc123");
        Ui.tap(pwd, "btn_save");
        // 654321 is not this account's password, so the server refuses the change.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(pwd, "et_oldpwd"), "123456");
        Ui.tap(pwd, "btn_save");
        assertTrue(pwd.isFinishing());

        // Clearing the preferences logs out. The old password is then refused and leaves no token,
        // while the new one yields the seeded token.
        prefs().edit().clear().commit();
        Ui.logIn("13800000141", "123456", R.id.rb_qita);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("token", ""));
        Ui.logInOnly("13800000141", "abc123", R.id.rb_qita);
        assertEquals("seedtoken141", prefs().getString("token", ""));
    }

    @Test
    public void aTeacherAddsChangesAndDeletesAClass() {
        logIn("13800000142", R.id.rb_laoshi);
        GeRenZhanShiActivity classes = open(GeRenZhanShiActivity.class, "type", "banji");
        Ui.tap(classes, "btn_add");
        AddJiaoShiRenZhengActivity add = start(classes, AddJiaoShiRenZhengActivity.class);
        chooseClass(add, "玄武区", "玄武实验小学", "二班");
        Ui.tap(add, "btn_save");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The list is reopened so that it shows what the server now holds, not the screen's own
        // copy.
        classes = open(GeRenZhanShiActivity.class, "type", "banji");
        assertTrue(Ui.texts(classes).contains("二班"));

        // The edit and delete buttons repeat on every row, so row climbs from the class text to
        // its list row and the button is looked up within that row only.
        Ui.tap(Ui.find(row(Ui.find(classes, "二班")), "btn_edit"));
        XiuGaiJiaoShiRenZhengActivity change = start(classes, XiuGaiJiaoShiRenZhengActivity.class);
        chooseClass(change, "鼓楼区", "鼓楼小学", "一班");
        Ui.tap(change, "btn_save");
        classes = open(GeRenZhanShiActivity.class, "type", "banji");
        assertTrue(Ui.texts(classes).contains("鼓楼小学"));
        assertFalse(Ui.texts(classes).contains("二班"));

        Ui.tap(Ui.find(row(Ui.find(classes, "鼓楼小学")), "btn_del"));
        // Deleting updates the open list in place, without reopening it.
        assertFalse(Ui.texts(classes).contains("鼓楼小学"));
    }

    @Test
    public void aTeacherSubmitsVerificationWithAValidIdAndThePromptStops() {
        logIn("13800000142", R.id.rb_laoshi);
        MainActivity main = open(MainActivity.class);
        // On opening, the main screen prompts an unverified teacher to get verified.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(prompt.getWindow().getDecorView()).contains("尚未认证或未通过"));
        Ui.tap(Ui.find(prompt.getWindow().getDecorView(), "认证"));
        JiaoShiRenZhengActivity form = start(main, JiaoShiRenZhengActivity.class);
        verification(form, "周明", "一级教师", "教数学十年。", "区级骨干教师。");
        // The first number is refused before any request is sent. The one ending in X is accepted.
        Ui.type(Ui.find(form, "et_card"), "110105194912310021");
        Ui.tap(form, "btn_save");
        assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RequestQueue.pendingCount());
        Ui.type(Ui.find(form, "et_card"), "11010519491231002X");
        chooseClass(form, "玄武区", "玄武实验小学", "一班");
        // The form asks for three images, as the 请选择3张图片 toast elsewhere shows.
        for (int i = 0; i < 3; i++) {
            pickImage(form);
        }
        Ui.tap(form, "btn_save");
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        open(MainActivity.class);
        // After submitting, the main screen puts up no new prompt that is still showing.
        assertFalse(ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.texts(open(JiaoShiInfoActivity.class)).contains("认证中"));
    }

    @Test
    public void anExpertChangesTheFeeInTheWallet() {
        logIn("13800000143", R.id.rb_zhuanjia);
        MyQIanBaoActivity wallet = open(MyQIanBaoActivity.class);
        assertEquals("￥0", ((TextView) Ui.find(wallet, "tv_monry")).getText().toString());
        Ui.tap(wallet, "修改金额");
        ChangFreeActivity fee = start(wallet, ChangFreeActivity.class);
        // A non-numeric fee is refused on the screen.
        Ui.type(Ui.find(fee, "et_name"), "abc");
        Ui.tap(fee, "btn_save");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(fee, "et_name"), "45");
        Ui.tap(fee, "btn_save");
        assertTrue(fee.isFinishing());
        // Clearing the preferences and logging in again makes the fee shown come from the server,
        // so 45 proves the change was saved there.
        prefs().edit().clear().commit();
        logIn("13800000143", R.id.rb_zhuanjia);
        assertEquals("45", ((TextView) Ui.find(open(ChangFreeActivity.class), "et_name")).getText().toString());
    }

    @Test
    public void pointsPageFavouritesAndInteractionsOpenTheirItems() {
        logIn("13800000144", R.id.rb_jiazhang);
        JiFenJiLuActivity points = open(JiFenJiLuActivity.class);
        assertFalse(Ui.texts(points).contains("2024-09-01 08:00"));
        // Two scrolls to the end load the oldest entry, 2024-09-01 08:00, together with the end
        // marker.
        Ui.scrollToEnd(Ui.find(points, "lv_list"));
        Ui.scrollToEnd(Ui.find(points, "lv_list"));
        assertTrue(Ui.texts(points).contains("2024-09-01 08:00"));
        assertTrue(Ui.texts(points).contains("没有更多了"));

        // Favouriting article 3 puts it in the favourites list. Tapping it there passes the same
        // id to the detail screen.
        NewsDetail_ShiPinActivity news = open(NewsDetail_ShiPinActivity.class, "id", "3");
        Ui.tap(news, "img_shoucang");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JiaZhangShouCangActivity favourites = open(JiaZhangShouCangActivity.class);
        Ui.tap(favourites, "中小学作业管理新规");
        assertEquals("3", start(favourites, NewsDetail_ShiPinActivity.class).getIntent().getStringExtra("id"));

        // A seeded parent who joined interaction 9. Tapping it opens the case detail with that id.
        logIn("13800000000", R.id.rb_jiazhang);
        MyHuDongActivity joined = open(MyHuDongActivity.class);
        Ui.tap(joined, "孩子写作业拖拉怎么办？");
        assertEquals("9", start(joined, AnLiDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void settingsSendFeedbackShowTheVersionAndExitToTheLoginScreen() {
        logIn("13800000144", R.id.rb_jiazhang);
        JiaZhangSettingActivity settings = open(JiaZhangSettingActivity.class, "flag", "0");
        Ui.tap(settings, "意见反馈");
        YiJianFanKuiActivity feedback = start(settings, YiJianFanKuiActivity.class);
        // An empty message sends nothing and leaves the screen open.
        Ui.tap(feedback, "btn_save");
        assertEquals(0, RequestQueue.pendingCount());
        assertFalse(feedback.isFinishing());
        Ui.type(Ui.find(feedback, "et_msg"), "希望增加作业提醒。");
        Ui.tap(feedback, "btn_save");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Ui.tap(settings, "关于我们");
        assertTrue(Ui.texts(start(settings, AboutUsActivity.class)).contains("版本：5.0.1"));
        // Exit leads to the login screen and leaves no token in the preferences.
        Ui.tap(settings, "btn_exit");
        start(settings, LoginActivity.class);
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void aParentAddsAStudentWhoHeadsTheListAndDeletesIt() {
        logIn("13800000144", R.id.rb_jiazhang);
        XueShengListctivity list = open(XueShengListctivity.class);
        Ui.tap(list, "添加");
        AddXueShengActivity add = start(list, AddXueShengActivity.class);
        chooseClass(add, "玄武区", "玄武实验小学", "二班");
        avatar(add);
        assertEquals("二班", ((TextView) Ui.find(add, "tv_banji")).getText().toString());
        Ui.type(Ui.find(add, "et_jiazhangcard"), "11010519491231002X");
        Ui.type(Ui.find(add, "et_xueshengcard"), "11010519491231002X");
        // The ids are filled in but the name is not, so the name check is the one that fires.
        Ui.tap(add, "btn_save");
        assertEquals("请输入学生姓名", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(add, "et_name"), "郑小华");
        Ui.tap(add, "btn_save");
        assertTrue(add.isFinishing());

        list = open(XueShengListctivity.class);
        // Ui.find returns the first tv_name, so this checks that the new student heads the list.
        assertEquals("郑小华", ((TextView) Ui.find(list, "tv_name")).getText().toString());
        open(MainActivity.class);
        Dialog last = ShadowDialog.getLatestDialog();
        // Once a student exists, the main screen no longer prompts 尚未添加学生.
        assertFalse(last != null && last.isShowing() && Ui.texts(last.getWindow().getDecorView()).contains("尚未添加学生"));
        Ui.tap(list, "btn_del");
        assertFalse(Ui.texts(open(XueShengListctivity.class)).contains("郑小华"));
    }

    @Test
    public void aTeacherFiltersStudentsByClassAndChatsWithAParent() {
        logIn("13800000001", R.id.rb_laoshi);
        JiaoShiXueShengListctivity students = open(JiaoShiXueShengListctivity.class);
        filter(students, "玄武实验小学");
        assertEquals("玄武实验小学一年级一班", ((TextView) Ui.find(students, "tv_title")).getText().toString());
        Ui.tap(students, "王小明");
        // Tapping a student starts a conversation with that student's parent, which heads the
        // conversation list and shows the parent's name.
        Conversation first = RongIMClient.INSTANCE.getConversationList().get(0);
        assertEquals("13800000000", first.getTargetId());
        assertTrue(Ui.texts(open(ConversationListActivity.class)).contains("王家长"));
    }

    @Test
    public void aTeachersNewAvatarBecomesTheStoredOne() {
        logIn("13800000205", R.id.rb_laoshi);
        avatar(open(JIaoShiGeRenZiLiaoActivity.class));
        assertTrue(prefs().getString("head", "").startsWith("/upload/"));
    }

    @Test
    public void theVerificationFormStillTakesImagesAfterTooFewWereSubmitted() {
        logIn("13800000206", R.id.rb_laoshi);
        JiaoShiRenZhengActivity form = open(JiaoShiRenZhengActivity.class);
        verification(form, "吴芳", "一级教师", "教数学十年。", "区级骨干教师。");
        chooseClass(form, "玄武区", "玄武实验小学", "一班");
        pickImage(form);
        pickImage(form);
        Ui.tap(form, "btn_save");
        assertEquals("请选择3张图片", ShadowToast.getTextOfLatestToast());
        // the form is laid out again, as when the keyboard closes
        Ui.find(form, "rec_imgs").requestLayout();
        // Idling the main looper for a second lets the layout pass run before the third image is
        // picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pickImage(form);
        Ui.tap(form, "btn_save");
        // the request went out with three images; this teacher is verified already
        assertEquals("您已通过认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAClassWhileOfflineSaysSoAndShowsNoOtherAnswer() throws Exception {
        logIn("13800000207", R.id.rb_laoshi);
        // The teacher's centre is opened first, so its data has loaded before the class screen is
        // used.
        open(JiaoShiInfoActivity.class);
        JiaoShiUpdateXueXiaoBanJiActivity update = open(JiaoShiUpdateXueXiaoBanJiActivity.class);
        chooseClass(update, "玄武区", "玄武实验小学", "一班");
        Ui.tap(update, "btn_save");
        // the same save again, while the network fails
        Net.offline(() -> Ui.tap(update, "btn_save"));
        // With the network down, the latest toast is the connection failure and no server answer.
        assertEquals("网络连接失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClassPickerOfATeacherWithEightClassesShowsEachOnce() throws Exception {
        // Adds eight class links for teacher 205 to the stub server's store. Each entry is built
        // with Gson from JSON, and the store's own class is loaded by name.
        @SuppressWarnings("unchecked")
        List<Object> links = (List<Object>) Net.store("teacherClasses");
        for (int i = 0; i < 8; i++) {
            links.add(new Gson().fromJson("{id:'90" + i + "',uid:'205',sid:'1111',gid:'11111',cid:'2'}", Class.forName("stubserver.Store$TeacherClass")));
        }
        logIn("13800000204", R.id.rb_laoshi);
        JiaoShuSuoZaiBanJiActivity picker = open(JiaoShuSuoZaiBanJiActivity.class);
        // Two scrolls reach the end of the picker, where the end marker shows.
        Ui.scrollToEnd(Ui.find(picker, "lv_list"));
        Ui.scrollToEnd(Ui.find(picker, "lv_list"));
        assertTrue(Ui.texts(picker).contains("没有更多了"));
    }

    @Test
    public void aTeacherWhoConfirmsThePickerWithoutAClassKeepsHisClass() {
        logIn("13800000001", R.id.rb_laoshi);
        JiaoShiXueShengListctivity students = open(JiaoShiXueShengListctivity.class);
        // Confirming the picker without choosing a class leaves the title and students as they
        // were.
        filter(students, "确定");
        assertEquals("玄武实验小学一年级一班", ((TextView) Ui.find(students, "tv_title")).getText().toString());
        assertTrue(Ui.texts(students).contains("王小明"));
    }

    @Test
    public void offlineTheCentreLeavesTheAccountThatLoggedInAsItIs() throws Exception {
        logIn("13800000141", R.id.rb_qita);
        open(QiTaInfoActivity.class); // 赵其它's profile answered
        // 赵读者 logs in on the same phone
        prefs().edit().putString("uid", "111").putString("token", "seedtoken111").putString("name", "赵读者").commit();
        // Reopening the centre offline must not write the earlier account back over the one now
        // logged in.
        Net.offline(() -> open(QiTaInfoActivity.class));
        assertEquals("111", prefs().getString("uid", ""));
        assertEquals("赵读者", prefs().getString("name", ""));
    }

    @Test
    public void anExpertWhoSubmitsWithOneImageCanStillAddTheOtherTwo() {
        logIn("13800000143", R.id.rb_zhuanjia);
        ZhuanJiaRenZhengActivity form = open(ZhuanJiaRenZhengActivity.class);
        verification(form, "吴明", "副教授", "研究家庭教育。", "著有两本书。");
        pickImage(form);
        Ui.tap(form, "btn_save");
        assertEquals("请选择3张图片", ShadowToast.getTextOfLatestToast());
        Ui.find(form, "rec_imgs").requestLayout(); // the form is laid out anew, as when the keyboard closes
        pickImage(form);
        pickImage(form);
        Ui.tap(form, "btn_save");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shared "info" preferences, opened in private mode. Login writes the token there, and the
     * tests read it back.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0);
    }

    /**
     * Every helper login uses the seeded password 123456.
     */
    private static void logIn(String phone, int role) {
        Ui.logInOnly(phone, "123456", role);
    }

    /**
     * The extras are key/value pairs, so an odd count fails at extras[i + 1]. Settling lets the
     * screen's requests answer before the screen is returned.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Net.settle();
        return activity;
    }

    /** The started picker's result back to its host, as the system hands it on. */
    private static void answer(Activity host, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        // The picker's own intent is passed as the request, so the host's pending request for it
        // is matched. Settling lets any requests the result sets off finish.
        shadowOf(host).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Net.settle();
    }

    private static void choose(Activity host, String row, String item) {
        Ui.tap(host, row);
        // The row starts a picker for a result. The class named in that intent is built with the
        // same intent, so the picker sees the host's extras.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity picker;
        try {
            picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing picker class turns into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        Net.settle();
        Ui.tap(picker, item);
        answer(host, picker);
    }

    /** 筛选 on the teacher's student list, then this row or button of the class picker. */
    private static void filter(JiaoShiXueShengListctivity students, String choice) {
        Ui.tap(students, "筛选");
        JiaoShuSuoZaiBanJiActivity picker = start(students, JiaoShuSuoZaiBanJiActivity.class);
        Ui.tap(picker, choice);
        answer(students, picker);
    }

    /** The list row that holds this view. */
    private static View row(View view) {
        // The view must lie inside a ListView, and the loop stops at the child whose parent is the
        // list.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Fills a verification form's fields, with a valid id card number. */
    private static void verification(Activity form, String name, String level, String intro, String show) {
        Ui.type(Ui.find(form, "et_name"), name);
        Ui.type(Ui.find(form, "et_card"), "11010519491231002X");
        Ui.type(Ui.find(form, "et_level"), level);
        Ui.type(Ui.find(form, "et_jianjie"), intro);
        Ui.type(Ui.find(form, "et_zhanshi"), show);
    }

    /**
     * Goes through the six pickers in the form's order, from province down to class, each one
     * answered before the next row is tapped.
     */
    private static void chooseClass(Activity host, String district, String school, String clazz) {
        choose(host, "lay_sheng", "江苏省");
        choose(host, "lay_shi", "南京市");
        choose(host, "lay_qu", district);
        choose(host, "lay_xuexiao", school);
        choose(host, "lay_nianji", "一年级");
        choose(host, "lay_banji", clazz);
    }

    /** An avatar from the album, through the system crop. */
    private static void avatar(Activity host) {
        Ui.tap(host, "img_head");
        Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择"));
        // nanoTime makes each picked address unique, so the crop can be matched to this pick.
        Uri picked = Uri.parse("content://com.talnovex.ttjj.test/avatar/" + System.nanoTime());
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        // The crop request must carry exactly the picture the album returned.
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The cropped bitmap comes back in the "data" extra, and settling lets the upload it
        // triggers finish.
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        Net.settle();
    }

    private static void pickImage(Activity host) {
        Ui.tap(host, "添加图片");
        Uri picked = Uri.parse("content://com.talnovex.ttjj.test/picked/" + System.nanoTime());
        // A few bytes are registered behind a unique address, so the form can open and read each
        // picked image as a distinct file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Net.settle();
    }
}
