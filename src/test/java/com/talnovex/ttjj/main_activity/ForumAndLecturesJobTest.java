/*
 * Drives the forum, case, expert and teacher, live-lecture and growth-record screens as a user
 * would, under Robolectric at one fixed screen size. Each test logs in with a phone, a password
 * and a role radio button id through Ui.logInOnly, then builds the screen under test or follows it
 * from an earlier one. Net.settle is called after each step that sends a request, so the asserts
 * see the answered state. Started screens are picked up with Ui.next or Ui.start. The private
 * helpers type and send comments, answer the image chooser, enter a lecture room and page a list
 * to its end.
 */
package com.talnovex.ttjj.main_activity;

import static com.talnovex.ttjj.Ui.next;
import static com.talnovex.ttjj.Ui.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.bofang.BoFangActivity2;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.person_activity.MyHuDongActivity;
import com.talnovex.ttjj.person_activity.XueShengListctivity;
import com.talnovex.ttjj.person_activity.ZhuanJiaRenZhengActivity;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.yolanda.nohttp.rest.RequestQueue;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lemon.view.adapter.RecyclerAdapter;

/** The forum, cases, experts and teachers, live lectures and growth records, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumAndLecturesJobTest {

    /**
     * JUnit runs this before each test method, so Net.start is in place before any screen below
     * sends a request.
     */
    @Before
    public void server() {
        Net.start();
    }

    @Test
    public void theForumShowsPostsOfTheChosenScopePageByPageAndAnExpertMayNotPost() {
        // As a parent, the default scope shows the first title but not the second, which only
        // appears once 年级 is tapped.
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = forum();
        assertTrue(Ui.texts(main).contains("孩子写作业拖拉怎么办？"));
        assertFalse(Ui.texts(main).contains("二班家长会时间确认"));
        Ui.tap(main, "年级");
        assertTrue(Ui.texts(main).contains("二班家长会时间确认"));
        // The 全省 scope is paged to its end, where the later post and the end marker 没有更多了 must
        // show and a post from another scope must not.
        Ui.tap(main, "全省");
        scrollToEnd(Ui.find(main, "孩子写作业拖拉怎么办？"));
        assertTrue(Ui.texts(main).contains("周末去哪儿遛娃"));
        assertTrue(Ui.texts(main).contains("没有更多了"));
        assertFalse(Ui.texts(main).contains("西湖小学春游安排"));

        // A new login as an expert replaces the session; 发布 must then only toast 无权限, and next
        // returning null proves that no screen was started.
        Ui.logInOnly("13800000002", "123456", R.id.rb_zhuanjia);
        MainActivity expert = forum();
        Ui.tap(expert, "发布");
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertNull(next(expert));
    }

    @Test
    public void aPostWithTwoPickedImagesHeadsTheForumAndAnEmptyTextIsRefused() throws Exception {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = forum();
        Ui.tap(main, "发布");
        LunTanFaBuActivity post = start(main, LunTanFaBuActivity.class);
        // Only a title is typed, so saving must be refused with 请输入内容 before any request is
        // queued, which a pendingCount of 0 confirms.
        Ui.type(Ui.find(post, "et_title"), "春游带什么");
        Ui.tap(post, "btn_save");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RequestQueue.pendingCount());
        assertEquals(1, ((RecyclerView) Ui.find(post, "rec_imgs")).getAdapter().getItemCount()); // the add tile stays
        Ui.type(Ui.find(post, "et_msg"), "求一份清单");
        // Each pickImage call adds one picked image; the detail opened below shows img2 but not
        // img3, which matches the two images.
        pickImage(post);
        pickImage(post);
        Ui.tap(post, "btn_save");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());

        // Tapping 年级 and then 班级 reloads the list, and the new post must be its first child, read
        // through that row's tv_title.
        Ui.tap(main, "年级");
        Ui.tap(main, "班级");
        RecyclerView list = listOf(Ui.find(main, "春游带什么"));
        assertEquals("春游带什么", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Ui.tap(main, "春游带什么");
        LunTanDetailActivity detail = start(main, LunTanDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img2).getVisibility());
        // With only two images, the third image view is INVISIBLE, not GONE, so the row keeps its
        // place.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.img3).getVisibility());
    }

    @Test
    public void aPostShowsItsBodyImageAndCommentsAndAReplyShowsUnderItsComment() {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        // The detail is built straight from an intent that carries post id 9; its body reaches the
        // WebView through loadDataWithBaseURL, which the shadow records.
        LunTanDetailActivity detail = Robolectric.buildActivity(LunTanDetailActivity.class,
                new Intent().putExtra("id", "9")).setup().get();
        Net.settle();
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("大家有什么好办法"));
        // The first image opens ShowImgActivity with that image's path as the url extra.
        Ui.tap(detail, "img1");
        Intent image = next(detail);
        assertEquals(ShowImgActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("/img/pic2.png", image.getStringExtra("url"));

        // A top-level comment goes first. Tapping 回复 prefills et_pinglun with @ and the
        // commenter's name, and the reply sent with that prefix must appear later in the screen's
        // text than the comment it answers.
        send(detail, "每天固定写作业时间");
        Ui.tap(detail, "回复");
        EditText field = (EditText) Ui.find(detail, "et_pinglun");
        assertEquals("@王家长:", field.getText().toString());
        send(detail, "@王家长:试试番茄钟");
        String shown = Ui.texts(detail);
        assertTrue(shown.indexOf("@王家长:试试番茄钟") > shown.indexOf("每天固定写作业时间"));
    }

    @Test
    public void aScopeTappedWhileTheLastOneLoadsShowsOnlyItsOwnPosts() {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = forum();
        // Both scope tabs are clicked before any answer is handled. The check is that no post id
        // appears twice among the adapter's rows.
        for (String scope : new String[]{"年级", "学校"}) {
            View tab = Ui.find(main, scope);
            // The label is found first, then the walk climbs to the nearest ancestor that has a
            // click listener, because the tab's listener is not on the text view itself.
            while (!tab.hasOnClickListeners()) {
                tab = (View) tab.getParent();
            }
            tab.performClick(); // no answer comes between the two taps
        }
        Net.settle();
        // lv_list wraps the RecyclerView as its first child, and the adapter's data holds
        // NewsListM.DataBean rows.
        View list = ((ViewGroup) Ui.find(main, "lv_list")).getChildAt(0);
        List<?> rows = ((RecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getData();
        assertEquals(rows.size(), rows.stream().map(r -> ((NewsListM.DataBean) r).getId()).distinct().count());
    }

    @Test
    public void aCaseCommentShowsAndTheCaseJoinsMyInteractions() {
        Ui.logInOnly("13800000003", "123456", R.id.rb_zhuanjia);
        JiaJiaoAnLiActivity cases = Robolectric.buildActivity(JiaJiaoAnLiActivity.class).setup().get();
        Net.settle();
        // Paging to the end brings in the second title. The list is scrolled back so the first
        // title's row is laid out again before it is tapped.
        scrollToEnd(Ui.find(cases, "二孩家庭的相处之道"));
        assertTrue(Ui.texts(cases).contains("兄弟姐妹争吵化解"));
        scrollToStart(Ui.find(cases, "兄弟姐妹争吵化解"));
        Ui.tap(cases, "二孩家庭的相处之道");
        AnLiDetailActivity detail = start(cases, AnLiDetailActivity.class);
        send(detail, "陈老师：很有启发");
        assertTrue(Ui.texts(detail).contains("陈老师：很有启发"));
        Ui.tap(detail, "回复");
        // The reply is the text that 回复 prefilled, with 同感 appended.
        send(detail, ((EditText) Ui.find(detail, "et_pinglun")).getText() + "同感");
        // The detail is rebuilt from the same intent and one more comment is sent. 同感 must still
        // occur only once in the screen's text.
        AnLiDetailActivity again = Robolectric.buildActivity(AnLiDetailActivity.class, detail.getIntent()).setup().get();
        Net.settle();
        send(again, "再补充一点");
        String shown = Ui.texts(again);
        assertEquals(shown.indexOf("同感"), shown.lastIndexOf("同感"));

        // The case just commented on must then be listed in MyHuDongActivity.
        MyHuDongActivity mine = Robolectric.buildActivity(MyHuDongActivity.class).setup().get();
        Net.settle();
        assertTrue(Ui.texts(mine).contains("二孩家庭的相处之道"));
    }

    @Test
    public void anInteractionRowOpensThatExpert() {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        HuDongListActivity people = Robolectric.buildActivity(HuDongListActivity.class).setup().get();
        Net.settle();
        Ui.tap(people, "陈静");
        // The 陈静 row must start a screen whose id extra is 5.
        assertEquals("5", next(people).getStringExtra("id"));
    }

    @Test
    public void aFreeTeacherOpensAChatAndAPricedExpertGoesToPaymentWhichCannotPay() throws Exception {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        // lay_wenmingzhifeng opens the part of the main screen whose first list shows 周强; 教师
        // switches the list before 李明 is opened.
        Ui.tap(main, "lay_wenmingzhifeng");
        assertTrue(Ui.texts(main).contains("周强"));
        Ui.tap(main, "教师");
        Ui.tap(main, "李明");
        ZhuanJiaDetailActivity teacher = start(main, ZhuanJiaDetailActivity.class);
        Ui.tap(teacher, "img2");
        assertEquals("/img/pic2.png", next(teacher).getStringExtra("url"));
        // For a free teacher, btn_save starts a chat whose data URI carries the teacher's phone as
        // targetId.
        Ui.tap(teacher, "btn_save");
        Uri chat = next(teacher).getData();
        assertEquals("13800000001", chat.getQueryParameter("targetId"));

        // Expert id 4 is priced, so btn_save enters payment. The screen must finish with nothing
        // started, so no chat opens without payment.
        ZhuanJiaDetailActivity expert = Robolectric.buildActivity(ZhuanJiaDetailActivity.class,
                new Intent().putExtra("id", "4")).setup().get();
        Net.settle();
        Ui.tap(expert, "btn_save");
        waitUntilFinishing(expert);
        assertNull(next(expert));

        ZhuanJiaDetailActivity unknown = Robolectric.buildActivity(ZhuanJiaDetailActivity.class,
                new Intent().putExtra("id", "0")).setup().get();
        Net.settle();
        Ui.tap(unknown, "btn_save"); // no details came: nothing to chat about or to pay for
        assertNull(next(unknown));
    }

    @Test
    public void aLectureAsksForItsRoomPasswordAndAPricedOneOpensThePlayerOnlyAfterPayment() throws Exception {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        MingShiListActivity lectures = Robolectric.buildActivity(MingShiListActivity.class).setup().get();
        Net.settle();
        // Tapping a lecture starts a player intent that carries the room password as the pwd
        // extra; enterRoom builds the player from that intent and answers its dialog.
        Ui.tap(lectures, "青春期心理讲座");
        Intent play = next(lectures);
        assertEquals("8888", play.getStringExtra("pwd"));
        // A wrong password must leave the player without surface_view, toast 密码错误 and finish it.
        // The right one must inflate surface_view.
        BoFangActivity2 wrong = enterRoom(play, "1234");
        assertNull(wrong.findViewById(R.id.surface_view));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFinishing());
        assertNotNull(enterRoom(play, "8888").findViewById(R.id.surface_view));
        // A third player is built, and its dialog is closed with button2, the negative button,
        // which must finish the player.
        BoFangActivity2 closed = Robolectric.buildActivity(BoFangActivity2.class, play).setup().get();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.button2));
        assertTrue(closed.isFinishing());

        // The priced lecture goes into payment, which must finish the list screen without starting
        // the player.
        Ui.tap(lectures, "亲子沟通技巧");
        waitUntilFinishing(lectures);
        assertNull(next(lectures));
        // The payment answer is built as message what 1 and handed to handleMessage directly
        // rather than sent, so it runs at once on this thread. With this result string, the
        // handler starts the player for lecture 11 with an empty pwd.
        Message paid = lectures.mHandler.obtainMessage(1, "resultStatus={9000};memo={};result={}");
        lectures.mHandler.handleMessage(paid);
        Intent after = next(lectures);
        assertEquals(BoFangActivity2.class.getName(), after.getComponent().getClassName());
        assertTrue(after.getStringExtra("url").endsWith("/live/11"));
        assertEquals("", after.getStringExtra("pwd"));
    }

    @Test
    public void aVerifiedTeachersLectureHeadsTheListAndAnUnverifiedExpertIsSentToVerification() throws Exception {
        // As a teacher with price 0 and no title, saving is refused with 请输入直播标题. Once a title is
        // typed, the apply screen finishes.
        Ui.logInOnly("13800000001", "123456", R.id.rb_laoshi);
        MingShiListActivity lectures = Robolectric.buildActivity(MingShiListActivity.class).setup().get();
        Net.settle();
        Ui.tap(lectures, "发布");
        ShengQingZhiBoActivity apply = start(lectures, ShengQingZhiBoActivity.class);
        Ui.type(Ui.find(apply, "et_price"), "0");
        Ui.tap(apply, "btn_save");
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        Ui.type(Ui.find(apply, "et_title"), "古诗词里的四季");
        Ui.tap(apply, "btn_save");
        assertTrue(apply.isFinishing());
        // A fresh lecture list must carry the new lecture as its first row.
        MingShiListActivity again = Robolectric.buildActivity(MingShiListActivity.class).setup().get();
        Net.settle();
        RecyclerView list = listOf(Ui.find(again, "古诗词里的四季"));
        assertEquals("古诗词里的四季", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // An expert account is registered with the code that Net.sms returns for that phone and
        // then logged in. Its 发布 shows a dialog whose negative button must lead to
        // ZhuanJiaRenZhengActivity.
        ZhuCeActivity reg = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        Ui.type(Ui.find(reg, "et_phone"), "13966660012");
        Ui.tap(reg, "btn_getV");
        Ui.type(Ui.find(reg, "et_v"), Net.sms("13966660012"));
        Ui.type(Ui.find(reg, "et_pwd"), "abc123");
        Ui.tap(reg, "rb_zhuanjia");
        Ui.tap(reg, "ck_is");
        Ui.tap(reg, "btn_reg");
        Ui.logInOnly("13966660012", "abc123", R.id.rb_zhuanjia);
        MingShiListActivity unverified = Robolectric.buildActivity(MingShiListActivity.class).setup().get();
        Net.settle();
        Ui.tap(unverified, "发布");
        Ui.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(ZhuanJiaRenZhengActivity.class.getName(), next(unverified).getComponent().getClassName());
    }

    @Test
    public void aParentFilesARecordForItsStudentAndOnlyTheRightRolesGetTheTiles() {
        Ui.logInOnly("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        // Under lay_jiajiaolianmeng a parent is refused the school record tile with 暂无权限, while
        // the family tile opens ChengZhangDangAnActivity.
        Ui.tap(main, "lay_jiajiaolianmeng");
        Ui.tap(main, "学校学生成长档案");
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        Ui.tap(main, "家庭学生成长档案");
        ChengZhangDangAnActivity record = start(main, ChengZhangDangAnActivity.class);
        Ui.tap(record, "btn_save");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // lay_selectpp starts the student picker. The picker is built from that intent so it gets
        // its extras, and picking 王小明 must finish it.
        Ui.tap(record, "lay_selectpp");
        Intent pick = next(record);
        XueShengListctivity students = Robolectric.buildActivity(XueShengListctivity.class, pick).setup().get();
        Net.settle();
        Ui.tap(students, "王小明");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list's row click comes after its pressed state
        assertTrue(students.isFinishing());
        // The picker's result code and intent are handed back by hand under request code
        // Params.N101, after which tv_ppname must show the picked name.
        shadowOf(record).callOnActivityResult(Params.N101, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());
        assertEquals("王小明", ((TextView) record.findViewById(R.id.tv_ppname)).getText().toString());
        Ui.type(Ui.find(record, "et_content"), "会自己整理书包了");
        Ui.tap(record, "btn_save");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(record.isFinishing());

        // The 家长/教师 tile opens the same screen with lay_selectpp GONE, so content alone is
        // submitted.
        Ui.tap(main, "家长/教师成长档案");
        ChengZhangDangAnActivity suggestion = start(main, ChengZhangDangAnActivity.class);
        assertEquals(View.GONE, suggestion.findViewById(R.id.lay_selectpp).getVisibility());
        Ui.type(Ui.find(suggestion, "et_content"), "希望多办讲座");
        Ui.tap(suggestion, "btn_save");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The main screen built earlier is reused after the expert login, so this tile's refusal
        // follows the new session, not the screen.
        Ui.logInOnly("13800000002", "123456", R.id.rb_zhuanjia);
        Ui.tap(main, "家长/教师成长档案");
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the login screen; the main screen it starts is left aside. */
    /** The main screen on the forum: 天天家教, then its 家教论坛 tab. */
    private static MainActivity forum() {
        // The main screen is built and settled before its tabs are tapped, so the taps act on
        // loaded content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        Ui.tap(main, "lay_tiantianjiajiao");
        Ui.tap(main, "家教论坛");
        return main;
    }

    /** Taps the add tile and answers the image chooser with a small image. */
    private static void pickImage(Activity host) {
        Ui.tap(host, "添加图片");
        // nanoTime makes each picked URI distinct, so two picks register two separate streams with
        // the shadow resolver.
        Uri picked = Uri.parse("content://com.talnovex.ttjj.test/picked/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        // The chooser must have been started for a result with ACTION_GET_CONTENT. It is answered
        // RESULT_OK with the picked URI as its data, then settled.
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Net.settle();
    }

    /**
     * Sends through the IME send action on et_pinglun rather than a button, and asserts the 评论成功
     * toast, so each call also checks that the comment was accepted.
     */
    private static void send(Activity detail, String text) {
        EditText field = (EditText) Ui.find(detail, "et_pinglun");
        Ui.type(field, text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        Net.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The player shows its password dialog during setup. The first child of the dialog's custom
     * frame takes the password, and the positive button submits it.
     */
    private static BoFangActivity2 enterRoom(Intent play, String pwd) {
        BoFangActivity2 player = Robolectric.buildActivity(BoFangActivity2.class, play).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Ui.type(((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0), pwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Net.settle();
        return player;
    }

    /**
     * Climbs from a row to the enclosing RecyclerView, so the row passed in must sit inside one.
     */
    private static RecyclerView listOf(View row) {
        View view = row;
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /**
     * Scrolls to the last item twice and settles after each scroll; the second scroll reaches the
     * end of the list as it stands after the first one's load.
     */
    private static void scrollToEnd(View row) {
        RecyclerView list = listOf(row);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Net.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Net.settle();
    }

    private static void scrollToStart(View row) {
        listOf(row).scrollToPosition(0);
        Net.settle();
    }

    /** Payment runs on its own thread; the screen closes when the payment SDK has answered. */
    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 seconds, settling each time, then asserts
        // that the screen did finish.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            Net.settle();
        }
        assertTrue(activity.isFinishing());
    }
}
