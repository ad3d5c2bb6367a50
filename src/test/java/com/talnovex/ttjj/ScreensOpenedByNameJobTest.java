package com.talnovex.ttjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnovex.ttjj.main_activity.AnLiDetailActivity;
import com.talnovex.ttjj.main_activity.JiaJiaoLunTanActivity;
import com.talnovex.ttjj.main_activity.LunTanDetailActivity;
import com.talnovex.ttjj.main_activity.LunTanFaBuActivity;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.main_activity.NewsDetail_ShiPinActivity;
import com.talnovex.ttjj.person_activity.GeRenBanJiActivity;
import com.talnovex.ttjj.person_activity.GeRenZhanShiActivity;
import com.talnovex.ttjj.person_activity.JiaoShiInfoActivity;
import com.talnovex.ttjj.person_activity.JiaoShiUpdateXueXiaoBanJiActivity;
import com.talnovex.ttjj.person_activity.SuoShuXueXiaoBanJiActivity;
import com.talnovex.ttjj.person_activity.XueShengListctivity;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjfragment.Fragment_JiaJiaoAnLi;
import com.talnovex.ttjj.ttjjfragment.Fragment_WenMingZhiFeng;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens of the first commit that no other screen opens, opened by name as the start does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScreensOpenedByNameJobTest {

    @Test
    public void theForumScreenReloadsByScopePagesAndOpensPostsAndPosting() {
        Ui.logIn("13800000000", "123456", R.id.rb_jiazhang);
        Activity forum = Robolectric.buildActivity(JiaJiaoLunTanActivity.class).setup().get();
        // The screen's first list request is answered here, before its texts are read.
        Net.settle();
        assertTrue(Ui.texts(forum).contains("孩子写作业拖拉怎么办？"));
        // This title belongs to another scope, so its absence shows that the first load is limited
        // to one scope.
        assertFalse(Ui.texts(forum).contains("二班家长会时间确认"));
        Ui.tap(forum, "年级");
        assertTrue(Ui.texts(forum).contains("二班家长会时间确认"));
        // After the 年级 reload, the list holds that scope's rows and not the ones from before.
        assertFalse(Ui.texts(forum).contains("二年级作业量讨论"));
        Ui.tap(forum, "全市");
        // The 全市 tap reloads the first page, and scrolling to the last row brings the load-more
        // footer into view. This title only arrives with a later page.
        Ui.scrollToEnd(forum.findViewById(R.id.lv_list));
        assertTrue(Ui.texts(forum).contains("周末去哪儿遛娃"));

        Ui.tap(forum, "btn_wenzi");
        // getNextStartedActivity consumes this intent. Reading it here leaves the row's intent as
        // the next one for assertRowOpens.
        assertEquals(LunTanFaBuActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
        assertRowOpens(forum, "周末去哪儿遛娃", LunTanDetailActivity.class, "310");
    }

    @Test
    public void theCasesPageOnOpenTheirCaseAndRefresh() throws Exception {
        MainActivity main = show(Fragment_JiaJiaoAnLi.instantiation());
        assertTrue(Ui.texts(main).contains("二孩家庭的相处之道"));
        Ui.scrollToEnd(main.findViewById(R.id.lv_list));
        assertTrue(Ui.texts(main).contains("兄弟姐妹争吵化解"));
        // The row is reached only after the extra page has loaded.
        assertRowOpens(main, "兄弟姐妹争吵化解", AnLiDetailActivity.class, "409");
        @SuppressWarnings("unchecked")
        List<Object> news = (List<Object>) Net.store("news");
        Object added = new Gson().fromJson("{\"id\": \"499\", \"site\": \"4\", \"title\": \"寒假作息怎么定\", \"time\": \"2026-12-01 09:00\"}", news.get(0).getClass());
        news.add(added); // on the server since the list was loaded: only a reload shows it
        Ui.pull(main.findViewById(R.id.lv_list)); // back up to the first row
        // With the list at its top, this second pull starts the refresh. Ui.pull finishes the
        // spinner and settles.
        Ui.pull(main.findViewById(R.id.lv_list));
        // The record is removed before the assertions, so it leaves even if they fail. Net keeps
        // one server in a static field, so its store outlives this test.
        news.remove(added);
        assertTrue(Ui.texts(main).contains("寒假作息怎么定"));
        // The refresh still shows the seeded first row alongside the added one.
        assertTrue(Ui.texts(main).contains("二孩家庭的相处之道"));
    }

    @Test
    public void theCivilityFeedSortsByItsTabsPagesOnAndOpensItsItems() {
        MainActivity main = show(Fragment_WenMingZhiFeng.instantiation());
        // assertBefore compares first occurrences in the printed text, so this checks the default
        // order of the rows.
        assertBefore(Ui.texts(main), "文明家庭评选启动", "文明出行从我做起");
        Ui.tap(main, "最热");
        assertBefore(Ui.texts(main), "文明出行从我做起", "垃圾分类小能手");
        Ui.tap(main, "评论最多");
        assertBefore(Ui.texts(main), "邻里互助好家风", "礼让斑马线");
        // The last title only arrives with the next page.
        Ui.scrollToEnd(main.findViewById(R.id.lv_list));
        assertTrue(Ui.texts(main).contains("文明观赛"));
        assertRowOpens(main, "文明观赛", NewsDetail_ShiPinActivity.class, "179");
    }

    @Test
    public void thePersonalTextsShowWhatThePersonalCentreStored() {
        SharedPreferences sp = Ui.logIn("13800000001", "123456", R.id.rb_laoshi);
        // Its answer is stored under the keys show and desc in the "info" preferences, which the
        // loop below reads.
        Robolectric.buildActivity(JiaoShiInfoActivity.class).setup();
        Net.settle();
        for (String type : new String[]{"show", "desc"}) {
            // The type extra selects the preference key whose value the screen shows in tv_desc.
            Activity text = Robolectric.buildActivity(GeRenBanJiActivity.class, new Intent().putExtra("type", type)).setup().get();
            assertFalse(sp.getString(type, "").isEmpty());
            assertEquals(sp.getString(type, ""), ((TextView) text.findViewById(R.id.tv_desc)).getText().toString());
        }
    }

    @Test
    public void aParentAddsAStudentInAClassAndSeesHimInTheList() {
        Ui.logIn("13800000150", "123456", R.id.rb_jiazhang);
        Activity add = Robolectric.buildActivity(SuoShuXueXiaoBanJiActivity.class).setup().get();
        // With the form empty, the name check fires first. The class check only fires once a name
        // is typed.
        tapInSight(add, "btn_save");
        assertEquals("请输入学生姓名", ShadowToast.getTextOfLatestToast());
        Ui.type(add.findViewById(R.id.et_name), "赵小雨");
        tapInSight(add, "btn_save");
        assertEquals("请选择学校、年级和班级", ShadowToast.getTextOfLatestToast());

        chooseClass(add);
        // the avatar after the class: the crop's answer leaves the chosen class as it is
        tapInSight(add, "img_head");
        Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择"));
        // The dialog's row acts only after its pressed state ends, so half a second is played on
        // the main looper before the album start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list row acts once its pressed state is over
        // The album answers request 101 with a content Uri. The crop then answers request 102 with
        // a bitmap in the data extra.
        answer(add, 101, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        answer(add, 102, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertEquals("一班", ((TextView) add.findViewById(R.id.tv_banji)).getText().toString());
        // No settle is needed after this save, because Ui.tap settles before the list screen is
        // built.
        tapInSight(add, "btn_save");

        Activity list = Robolectric.buildActivity(XueShengListctivity.class).setup().get();
        Net.settle();
        assertTrue(Ui.texts(list).contains("赵小雨"));
    }

    @Test
    public void theStudentFormsCameraPhotoGoesToTheCropEveryTime() throws Exception {
        Ui.logIn("13800000150", "123456", R.id.rb_jiazhang);
        Activity add = Robolectric.buildActivity(SuoShuXueXiaoBanJiActivity.class).setup().get();
        File earlier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head.jpg");
        earlier.delete();
        // delete only removes an empty folder, so the photo is deleted first.
        earlier.getParentFile().delete();
        for (int tap = 0; tap < 2; tap++) { // the Pictures folder missing, then an earlier photo in it
            tapInSight(add, "img_head");
            Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
            Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // createNewFile needs the Pictures folder, so on the first pass the file can be
            // written only if the folder exists by this point.
            earlier.createNewFile(); // the camera writes the file it was given and answers without data
            // A null data intent is the camera's answer when it wrote to the file it was given.
            shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
            // Both passes must end in a crop start, whether or not an earlier photo existed.
            assertEquals("com.android.camera.action.CROP", shadowOf(add).getNextStartedActivityForResult().intent.getAction());
        }
    }

    @Test
    public void aTeacherAddsHisClassOnceAndSeesItInHisClasses() {
        Ui.logIn("13800000151", "123456", R.id.rb_laoshi);
        Activity update = Robolectric.buildActivity(JiaoShiUpdateXueXiaoBanJiActivity.class).setup().get();
        tapInSight(update, "btn_save");
        assertEquals("请选择学校、年级和班级", ShadowToast.getTextOfLatestToast());
        chooseClass(update);
        tapInSight(update, "btn_save");
        // The same class saved a second time is refused, and this toast reports it.
        tapInSight(update, "btn_save");
        assertEquals("该班级已添加", ShadowToast.getTextOfLatestToast());

        // The type extra banji makes this screen list classes. Its rows print as "[id] text".
        Activity classes = Robolectric.buildActivity(GeRenZhanShiActivity.class, new Intent().putExtra("type", "banji")).setup().get();
        Net.settle();
        assertTrue(Ui.texts(classes).contains("[tv_xuexiao] 鼓楼小学"));
        assertTrue(Ui.texts(classes).contains("[tv_banji] 一班"));
    }

    /** The picker chain, each picker answering as it does (its own result code, id and name). */
    private static void chooseClass(Activity screen) {
        // Each row holds the view id to tap, then the id and name that the picker returns.
        String[][] chain = {{"lay_sheng", "1", "江苏省"}, {"lay_shi", "11", "南京市"}, {"lay_qu", "112", "鼓楼区"},
                {"lay_xuexiao", "1121", "鼓楼小学"}, {"lay_nianji", "11211", "一年级"}, {"lay_banji", "5", "一班"}};
        // The grade picker answers with N103, the same code as the district picker.
        int[] results = {Params.N101, Params.N102, Params.N103, Params.N104, Params.N103, Params.N106};
        for (int i = 0; i < chain.length; i++) {
            tapInSight(screen, chain[i][0]);
            // Picker i is expected to be started with request code Params.N101 + i. answer asserts
            // that code before it delivers the result.
            answer(screen, Params.N101 + i, results[i], new Intent().putExtra("id", chain[i][1]).putExtra("name", chain[i][2]));
        }
    }

    /** A finger scrolls the form until the view is in sight, then taps it. */
    private static void tapInSight(Activity screen, String id) {
        View view = Ui.find(screen, id);
        // Ui.tap scrolls again after its layout pass, and by then the view has its final size.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Ui.tap(view);
    }

    private static void answer(Activity screen, int requestCode, int resultCode, Intent data) {
        // This takes the oldest unread start for a result, so the picker or crop answered must be
        // the one started earliest. No settle follows; the next Ui.tap settles.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(screen).receiveResult(started.intent, resultCode, data);
    }

    private static MainActivity show(Fragment fragment) {
        Ui.logIn("13800000000", "123456", R.id.rb_jiazhang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's own loads are answered before the fragment replaces the container.
        Net.settle();
        // commitNow runs the transaction at once, so the fragment's views and requests exist
        // before the settle that follows.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        Net.settle();
        return main;
    }

    private static void assertRowOpens(Activity screen, String row, Class<?> detail, String id) {
        Ui.tap(screen, row);
        // This is the oldest unread start, so every earlier start must already have been read.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(detail.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("id"));
    }

    private static void assertBefore(String texts, String first, String second) {
        // If first is missing, the contains check fails. If second is missing, its index is -1 and
        // the order check fails.
        assertTrue(texts, texts.contains(first) && texts.indexOf(first) < texts.indexOf(second));
    }
}
