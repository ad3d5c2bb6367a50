/*
 * Checks the news detail, video detail and comment list screens under Robolectric after logging in
 * through Ui.logIn. A row in the main screen's fragment_jiaoYuDongTai opens the detail, where the
 * title, the WebView body, the ad banner, the favourite toggle and the comment bar are checked. A
 * bureau account sees no comment bar, pausing the video page pauses its WebView, and the comment
 * list is paged and liked. The package-visible next and lastStarted helpers build started screens
 * by draining the application's started-activity queue.
 */
package com.talnovex.ttjj.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.yolanda.nohttp.rest.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobTest {

    @Test
    public void aFeedRowOpensItsDetailWithAdsFavouriteAndComments() throws InterruptedException {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        Ui.tap(Ui.find(main.fragment_jiaoYuDongTai.getView(), "中考改革方案公布"));
        // next builds the started detail and settles it, so the title, the comment count 0 and the
        // comment bar are already loaded.
        Activity detail = next();
        assertEquals("中考改革方案公布", text(detail, R.id.tv_biaoti));
        assertEquals("0", text(detail, R.id.tv_pinglunnum));
        assertTrue(detail.findViewById(R.id.lay_pinglun).isShown());
        // The body WebView is the first child of lay_web, and it gets its HTML through
        // loadDataWithBaseURL.
        WebView body = (WebView) ((LinearLayout) detail.findViewById(R.id.lay_web)).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>中考改革方案公布。</p>"));

        ImageView top = detail.findViewById(R.id.img_top);
        // Waits at most 10 seconds for the ad image to get a drawable before tapping it.
        for (long start = System.currentTimeMillis(); top.getDrawable() == null && System.currentTimeMillis() - start < 10_000; ) {
            Thread.sleep(50); // Glide loads the ad on its own threads, then on the main looper
            shadowOf(Looper.getMainLooper()).idle();
        }
        Ui.tap(detail, "img_top");
        // The ad opens an implicit ACTION_VIEW intent with no component, so lastStarted(false)
        // picks it out of the queue.
        Intent ad = lastStarted(false);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://app.example/ad/1", ad.getDataString());

        ImageView favourite = detail.findViewById(R.id.img_shoucang);
        // Each tap flips the favourite: 收藏成功 with yishoucang first, then 已取消收藏 with weishoucang.
        Ui.tap(favourite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.yishoucang, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        Ui.tap(favourite);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.weishoucang, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        // Enter on an empty field sends nothing, so the latest toast is still the favourite one.
        Ui.enter(detail.findViewById(R.id.et_pinglun));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        Ui.type(detail.findViewById(R.id.et_pinglun), "写得很清楚");
        // A typed comment sent on enter raises tv_pinglunnum to 1 and clears the field.
        Ui.enter(detail.findViewById(R.id.et_pinglun));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(detail, R.id.tv_pinglunnum));
        assertEquals("", text(detail, R.id.et_pinglun));

        Ui.tap(detail, "img_comm");
        Activity comments = next();
        assertEquals("写得很清楚", text(comments, R.id.tv_content));
    }

    @Test
    public void aBureauSeesTheDetailWithoutTheCommentBar() {
        // For account 13800000005, the detail of item 113 keeps lay_pinglun hidden.
        Ui.logIn("13800000005", "123456", R.id.rb_qita);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetail_ShiPinActivity.class).putExtra("id", "113");
        Activity detail = Robolectric.buildActivity(NewsDetail_ShiPinActivity.class, open).setup().get();
        Net.settle();
        assertEquals("课后服务实施办法", text(detail, R.id.tv_biaoti));
        assertFalse(detail.findViewById(R.id.lay_pinglun).isShown());
    }

    @Test
    public void leavingAVideoPagePausesItsPlayer() {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetail_ShiPinActivity.class).putExtra("id", "113");
        // The controller is kept so pause and resume can be driven; the page WebView must receive
        // onPause and then onResume.
        ActivityController<NewsDetail_ShiPinActivity> detail = Robolectric.buildActivity(NewsDetail_ShiPinActivity.class, open).setup();
        Net.settle();
        WebView page = (WebView) ((ViewGroup) detail.get().findViewById(R.id.lay_web)).getChildAt(0);
        detail.pause();
        assertTrue(shadowOf(page).wasOnPauseCalled());
        detail.resume();
        assertTrue(shadowOf(page).wasOnResumeCalled());
    }

    @Test
    public void theCommentListPagesAndLikes() {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZiXunCommListActivity.class).putExtra("id", "111");
        Activity comments = Robolectric.buildActivity(ZiXunCommListActivity.class, open).setup().get();
        Net.settle();
        // Item 111 first loads 10 rows, with 第11条评论 on top together with its author and a count of
        // 1.
        assertEquals(10, rows(comments));
        View first = ((RecyclerView) ((ViewGroup) comments.findViewById(R.id.lv_list)).getChildAt(0)).getChildAt(0);
        assertEquals("第11条评论", text(first, R.id.tv_content));
        assertEquals("李老师", text(first, R.id.tv_name));
        assertEquals("1", text(first, R.id.tv_num));
        ImageView like = first.findViewById(R.id.img_zan);
        assertEquals(R.mipmap.zanno, shadowOf(like.getDrawable()).getCreatedFromResId());
        // Each tap on img_zan flips the image between zanyes and zanno.
        Ui.tap(like);
        assertEquals(R.mipmap.zanyes, shadowOf(like.getDrawable()).getCreatedFromResId());
        Ui.tap(like);
        assertEquals(R.mipmap.zanno, shadowOf(like.getDrawable()).getCreatedFromResId());

        // The first scroll to the end loads the 11th row. The second finds no more and shows
        // 没有更多了.
        Ui.scrollToEnd(comments.findViewById(R.id.lv_list));
        assertEquals(11, rows(comments));
        Ui.scrollToEnd(comments.findViewById(R.id.lv_list));
        assertTrue(Ui.texts(comments).contains("没有更多了"));
    }

    /** The rows a list screen holds. */
    static int rows(Activity comments) {
        // Counts the RecyclerAdapter's data rather than the laid-out children, so rows off screen
        // are counted too.
        RecyclerView list = (RecyclerView) ((ViewGroup) comments.findViewById(R.id.lv_list)).getChildAt(0);
        return ((cn.lemon.view.adapter.RecyclerAdapter<?>) list.getAdapter()).getData().size();
    }

    /** The screen the app started last, opened as the system would. */
    static Activity next() {
        // Builds the started screen from its own intent, so it gets the extras, and settles it. An
        // unknown class name fails the test as an AssertionError.
        Intent started = lastStarted(true);
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            Net.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen of the app (or, if not screen, of the system) that was started last; forgets the others. */
    static Intent lastStarted(boolean screen) {
        Intent last = null;
        // Drains the queue until getNextStartedActivity returns null. It keeps the first intent
        // whose having a component matches screen, so true selects app screens and false selects
        // implicit intents.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (last == null && (started.getComponent() != null) == screen) {
                last = started;
            }
        }
        return last;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
