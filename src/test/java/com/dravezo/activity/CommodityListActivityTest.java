/*
 * Drives the goods list screen under Robolectric against the TestShop server. It checks the row
 * order each sort tab produces and how paging restarts. The open helper builds the screen and
 * caches its list and refresh layout in two fields, which titles and assertListed then read, so
 * open must run before either. assertListed polls by advancing the main looper until the refresh
 * layout is idle and the visible names match, so each step waits for the server's answer before
 * the next tap.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A category's goods, sorted as the tabs flip, with the next page and a refresh. */
@RunWith(RobolectricTestRunner.class)
public class CommodityListActivityTest {

    /**
     * Both fields are set by open and read by titles and assertListed; they refer to the screen
     * opened last.
     */
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    /**
     * Reads the name text of each row the list has attached as a child, from top to bottom, so
     * only rows laid out on screen are counted.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }

    /** Waits for the list to show these titles, then lets the pull indicators close again. */
    private void assertListed(String... titles) {
        // Each poll moves the main looper's clock 200 ms so posted work and animations advance.
        // The refresh layout must also be back in its None state, or a loading header or footer
        // could still be open while the titles already match.
        TestShop.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return refresh.getState() == RefreshState.None && titles().equals(Arrays.asList(titles));
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Repeating the comparison after the extra second makes a later reload that changes the
        // rows fail here.
        assertEquals(Arrays.asList(titles), titles());
    }

    private CommodityListActivity open(Intent intent) {
        // setup runs the screen through create, start and resume, so its first page request is
        // already sent when this returns.
        CommodityListActivity activity = Robolectric.buildActivity(CommodityListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_commodity);
        refresh = activity.findViewById(R.id.refreshLayout);
        return activity;
    }

    private View tab(CommodityListActivity activity, int position) {
        // The TabLayout's first child is the strip holding one view per tab; clicking the view at
        // position selects that tab.
        return ((ViewGroup) ((TabLayout) activity.findViewById(R.id.tbl_sort)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void theListOpensInItsFirstTabsOrderAndTheTabsSortIt() {
        TestShop.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_clazz);
        RecyclerView children = main.findViewById(R.id.rv_second_category);
        // Waits for the five second-level categories to be laid out, since the fifth is tapped
        // next.
        TestShop.idleUntil(() -> children.getChildCount() == 5);
        children.getChildAt(4).performClick(); // 厨具 (21): 陶瓷茶壶 59.00, sold 8; 玻璃杯套装 39.00, sold 40
        // The category tap only records the intent it starts, so the list screen is built here
        // from that intent.
        CommodityListActivity activity = open(shadowOf(main).getNextStartedActivity());

        // best sellers first, as the sales tab starts
        assertListed("玻璃杯套装", "陶瓷茶壶");
        tab(activity, 0).performClick();
        assertListed("陶瓷茶壶", "玻璃杯套装");
        // With sales of 40 against 8, tab 1 puts the glass set first.
        tab(activity, 1).performClick();
        assertListed("玻璃杯套装", "陶瓷茶壶");
        // The first tap on tab 2 orders by price from high to low, 59.00 before 39.00, and a
        // second tap reverses it.
        tab(activity, 2).performClick();
        assertListed("陶瓷茶壶", "玻璃杯套装");
        tab(activity, 2).performClick();
        assertListed("玻璃杯套装", "陶瓷茶壶");
        // Prices show with the currency sign and two decimals.
        assertEquals("¥39.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        // After the ascending sort row 1 holds the teapot, so its id 103 must reach the detail
        // screen as a string extra.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("detail_id_key"));
    }

    /** Pages follow each other; a refresh and a new sort each start again at page 1. */
    @Test
    public void refreshAndANewSortStartAtTheFirstPage() {
        // pageSize sets one item per page and returns the old size, which the finally block puts
        // back so later tests see full pages.
        int pageSize = TestShop.server().pageSize(1);
        try {
            // Opens the list directly with category 21, the same category the other test reaches
            // through the main screen.
            CommodityListActivity activity = open(new Intent().putExtra("cate_id_key", "21"));
            assertListed("玻璃杯套装");
            // With one item per page, loading more appends page 2 below page 1.
            refresh.autoLoadMore();
            assertListed("玻璃杯套装", "陶瓷茶壶");
            refresh.autoLoadMore(); // page 3 is empty
            assertListed("玻璃杯套装", "陶瓷茶壶");
            // A refresh drops the loaded pages and shows page 1 only.
            refresh.autoRefresh();
            assertListed("玻璃杯套装");

            refresh.autoLoadMore();
            assertListed("玻璃杯套装", "陶瓷茶壶");
            // Changing the sort restarts at page 1 of the price-descending order, so only the
            // teapot is shown.
            tab(activity, 2).performClick();
            assertListed("陶瓷茶壶");
            refresh.autoLoadMore();
            assertListed("陶瓷茶壶", "玻璃杯套装");
            tab(activity, 2).performClick(); // again: ascending
            assertListed("玻璃杯套装");
        } finally {
            TestShop.server().pageSize(pageSize);
        }
    }
}
