/*
 * Drives the training part of the main screen against the stub network. It logs in as a 其它 user,
 * opens the 培训辅导 grid, opens one training type's list and pages it to its end, opens one lecture,
 * and finally taps the gif. NewsDetailJobTest's helpers pick up each activity that a tap started.
 */
package com.talnovex.ttjj.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineCollegeJobTest {

    @Test
    public void aTrainingTypeListsItsItemsByPageAndTheGifOpensTheLectures() {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        Ui.tap(main, "tv_peixunfudao");
        String grid = Ui.texts(main.findViewById(R.id.gv_list));
        // The grid holds training types only, so a policy entry such as 政策 must not show up.
        assertTrue(grid.contains("家长课堂") && grid.contains("学科辅导") && !grid.contains("政策"));

        Ui.tap(Ui.find(main.findViewById(R.id.gv_list), "家长课堂"));
        Activity list = NewsDetailJobTest.next();
        assertEquals("家长课堂", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The first page shows ten rows and no end marker. One scroll to the end loads an eleventh
        // row, and a second scroll adds only 没有更多了.
        assertEquals(10, NewsDetailJobTest.rows(list));
        assertFalse(Ui.texts(list).contains("没有更多了"));
        Ui.scrollToEnd(list.findViewById(R.id.lv_list));
        assertEquals(11, NewsDetailJobTest.rows(list));
        Ui.scrollToEnd(list.findViewById(R.id.lv_list));
        assertTrue(Ui.texts(list).contains("没有更多了"));
        Ui.tap(list, "家长课堂：第3讲");
        assertEquals("家长课堂：第3讲", ((TextView) NewsDetailJobTest.next().findViewById(R.id.tv_biaoti)).getText().toString());

        // The gif sits on the main screen itself, so it is tapped there rather than on the list.
        Ui.tap(main, "img_gif");
        assertEquals(MingShiListActivity.class.getName(), NewsDetailJobTest.lastStarted(true).getComponent().getClassName());
    }
}
