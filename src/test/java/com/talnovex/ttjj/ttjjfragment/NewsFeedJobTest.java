/*
 * Robolectric tests of the education news feed inside MainActivity after a log-in. They drive its
 * category strip, sort tabs, search box, pull-to-refresh and paging, and read the results back
 * through titles(), which lists the adapter's data rows in order.
 */
package com.talnovex.ttjj.ttjjfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.ttjjbean.NewsListM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lemon.view.adapter.RecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedJobTest {

    @Test
    public void theFeedFollowsCategorySortSearchRefreshAndPaging() {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        View feed = main.fragment_jiaoYuDongTai.getView();
        String strip = Ui.texts(feed.findViewById(R.id.rc_list));
        // The strip must hold the categories for this account's role, without 家长课堂.
        assertTrue(strip.contains("推荐") && strip.contains("政策") && strip.contains("校园") && !strip.contains("家长课堂"));
        assertEquals(Arrays.asList("中考改革方案公布", "科技节作品展示"), titles(feed).subList(0, 2));

        // Each sort tab reorders the same feed, so only the two leading titles are compared.
        Ui.tap(Ui.find(feed, "最热"));
        assertEquals(Arrays.asList("中考改革方案公布", "家庭教育促进法问答"), titles(feed).subList(0, 2));
        Ui.tap(Ui.find(feed, "评论最多"));
        assertEquals(Arrays.asList("寒假作业减负新举措", "新学期家校共育倡议"), titles(feed).subList(0, 2));

        // Choosing 政策 narrows the feed to 6 rows; the search then filters within that category.
        Ui.tap(Ui.find(feed, "政策"));
        assertEquals(6, titles(feed).size());
        assertFalse(titles(feed).contains("科技节作品展示"));
        Ui.type(feed.findViewById(R.id.et_tsearch), "作业");
        Ui.enter(feed.findViewById(R.id.et_tsearch));
        assertEquals(Arrays.asList("寒假作业减负新举措", "中小学作业管理新规"), titles(feed));
        Ui.type(feed.findViewById(R.id.et_tsearch), "没有这样的标题");
        Ui.enter(feed.findViewById(R.id.et_tsearch));
        // With no match the list is empty, yet its footer still reads 没有更多了.
        assertEquals(0, titles(feed).size());
        assertTrue(Ui.texts(feed).contains("没有更多了"));
        Ui.type(feed.findViewById(R.id.et_tsearch), "");
        // Clearing the box and pulling refreshes the category, bringing back all 6 rows.
        Ui.pull(feed.findViewById(R.id.lv_list));
        assertEquals(6, titles(feed).size());

        Ui.tap(Ui.find(feed, "推荐"));
        // The first 推荐 page holds 10 rows. Scrolling to the end loads 2 more, and the next scroll
        // finds none, so the footer reads 没有更多了.
        assertEquals(10, titles(feed).size());
        assertFalse(Ui.texts(feed).contains("没有更多了"));
        Ui.scrollToEnd(feed.findViewById(R.id.lv_list));
        assertEquals(12, titles(feed).size());
        Ui.scrollToEnd(feed.findViewById(R.id.lv_list));
        assertTrue(Ui.texts(feed).contains("没有更多了"));
    }

    @Test
    public void theCategoriesShowOnceWhenTheFeedIsShownAgain() {
        Ui.logIn("13800000111", "123456", R.id.rb_qita);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        Fragment_JiaoYuDongTai feed = main.fragment_jiaoYuDongTai;
        main.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        // Detaching and attaching rebuilds the fragment's view. The strip must then hold 3
        // categories, not a second copy of them.
        main.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        Net.settle();
        assertEquals(3, ((RecyclerView) feed.getView().findViewById(R.id.rc_list)).getAdapter().getItemCount());
    }

    /** The titles of the rows the feed holds, in order. */
    static List<String> titles(View feed) {
        // Reads the adapter's data rather than child views, so rows not laid out are still counted
        // and the load-more footer is not.
        View list = ((ViewGroup) feed.findViewById(R.id.lv_list)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (Object row : ((RecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getData()) {
            titles.add(((NewsListM.DataBean) row).getTitle());
        }
        return titles;
    }
}
