/*
 * Covers the four collection tabs: goods, shops, articles and crowd-funding projects. Each test
 * logs in a new user and collects items through direct server calls. openTab then goes from
 * MainActivity's personal centre to MyCollectionActivity and selects the tab, storing the activity
 * in the field that list and openThenRemoveFirst read later. openThenRemoveFirst captures the
 * intent of a row click, switches the tool button to edit mode, removes the first row and waits
 * for the adapter to shrink by one; each test then confirms the removal with the server.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.fragment.CollectArticleFragment;
import com.dravezo.fragment.CollectCommodityFragment;
import com.dravezo.fragment.CollectCrowdFundingFragment;
import com.dravezo.fragment.CollectShopFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each tab of "my collection" lists what was collected, opens it, and its edit mode removes it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * BeforeClass runs once for the class, and each test still logs in its own user with its own
     * number.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /**
     * Set by openTab; list and openThenRemoveFirst need it set first.
     */
    private MyCollectionActivity activity;

    /** MainActivity, "me" tab, collection entry; then the tab, once its list has rows. */
    private RecyclerView openTab(int tab, Class<? extends Fragment> page, int listId, int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        // The personal centre fragment is looked up by its tag after the nav selection has shown
        // it.
        main.getSupportFragmentManager().findFragmentByTag("fragment_tag_personal_center").getView()
                .findViewById(R.id.ll_my_collection).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tbl_collect)).getTabAt(tab).select();
        // The page fragment may have no view yet, so list can be null before the row count is
        // read; the count must match exactly, for example 2 in the goods test.
        TestShop.idleUntil(() -> list(page, listId) != null && list(page, listId).getChildCount() == rows);
        return list(page, listId);
    }

    /**
     * Returns the list with the given id from the first fragment of the page class that has a
     * view, or null when none has one yet.
     */
    private RecyclerView list(Class<? extends Fragment> page, int listId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(listId);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the first row, then removes it in edit mode; returns the screen the row opened. */
    private Intent openThenRemoveFirst(RecyclerView list, int rows) {
        // The started intent is taken right after the row click, before edit mode changes the
        // screen.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        TextView tool = activity.findViewById(R.id.tv_tool);
        // The tool button's label switches between Edit and Done.
        assertEquals("Edit", tool.getText().toString());
        tool.performClick();
        assertEquals("Done", tool.getText().toString());
        // Cancel buttons appear only in edit mode, so the wait is for the first row's button to
        // show before it is clicked.
        TestShop.idleUntil(() -> list.getChildAt(0).findViewById(R.id.tv_cancel_collect).isShown());
        list.getChildAt(0).findViewById(R.id.tv_cancel_collect).performClick();
        // Removal is judged by the adapter count: 2 falls to 1 in the goods test, and 1 falls to 0
        // in the others.
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == rows - 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        return next;
    }

    @Test
    public void goodsTabListsOpensAndRemovesCollectedGoods() {
        String token = TestShop.loginNewUser("13900130011");
        // Goods 101 and then 102 are collected, so with the newest first, 102 is on top.
        TestShop.call("wxapp.member.favorite.toggle", "utoken", token, "id", "101", "isfavorite", "1");
        TestShop.call("wxapp.member.favorite.toggle", "utoken", token, "id", "102", "isfavorite", "1");
        RecyclerView list = openTab(0, CollectCommodityFragment.class, R.id.rv_commodity, 2);
        // newest first
        assertEquals("银项链", text(list.getChildAt(0), R.id.tv_title));
        // The price is shown as a yen sign and two decimals.
        assertEquals("¥99.00", text(list.getChildAt(0), R.id.tv_price));

        Intent next = openThenRemoveFirst(list, 2);
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("detail_id_key"));
        assertEquals("足金戒指", text(list.getChildAt(0), R.id.tv_title));
        // After 102 is removed, one favourite is left on the server.
        assertEquals(1, TestShop.call("wxapp.member.favorite", "utoken", token).getAsJsonArray("result").size());

        // another tab ends the edit mode
        ((TabLayout) activity.findViewById(R.id.tbl_collect)).getTabAt(1).select();
        assertEquals("Edit", ((TextView) activity.findViewById(R.id.tv_tool)).getText().toString());
        // Leaving the tab ends edit mode, so the label goes back to Edit and the goods list's
        // cancel buttons hide again.
        TestShop.idleUntil(() -> !list.getChildAt(0).findViewById(R.id.tv_cancel_collect).isShown());
    }

    @Test
    public void shopsTabListsOpensAndRemovesCollectedShops() {
        String token = TestShop.loginNewUser("13900130012");
        // Shops are collected by shopid rather than id.
        TestShop.call("wxapp.member.favorite.toggle", "utoken", token, "shopid", "2", "isfavorite", "1");
        RecyclerView list = openTab(1, CollectShopFragment.class, R.id.rv_shop, 1);
        assertEquals("好家居", text(list.getChildAt(0), R.id.tv_name));

        Intent next = openThenRemoveFirst(list, 1);
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("merchant_id_key"));
        assertEquals(0, TestShop.call("wxapp.member.favorite.get_shop_list", "utoken", token).getAsJsonArray("result").size());
    }

    @Test
    public void articlesTabListsOpensAndRemovesCollectedArticles() {
        String token = TestShop.loginNewUser("13900130013");
        // Articles have their own toggleArticle call and are listed by get_article_list.
        TestShop.call("wxapp.member.favorite.toggleArticle", "utoken", token, "id", "2", "isfavorite", "1");
        RecyclerView list = openTab(2, CollectArticleFragment.class, R.id.rv_article, 1);
        assertEquals("如何保养银饰", text(list.getChildAt(0), R.id.tv_title));
        // The article time is shown as year, month and day.
        assertEquals("2024-05-02", text(list.getChildAt(0), R.id.tv_time));

        Intent next = openThenRemoveFirst(list, 1);
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article id travels as an int extra, unlike the string ids of the goods, shop and
        // project tabs.
        assertEquals(2, next.getIntExtra("detail_aid_key", 0));
        assertEquals(0, TestShop.call("wxapp.member.favorite.get_article_list", "utoken", token).getAsJsonArray("result").size());
    }

    @Test
    public void crowdFundingTabListsOpensAndRemovesCollectedProjects() {
        String token = TestShop.loginNewUser("13900130014");
        // Projects are collected through the crowd-funding collect call, keyed by goodsid.
        TestShop.call("wxapp.crowdFunding.goods.collect", "utoken", token, "goodsid", "1", "isfavorite", "1");
        RecyclerView list = openTab(3, CollectCrowdFundingFragment.class, R.id.rv_crowd_funding, 1);
        assertEquals("生肖金吊坠", text(list.getChildAt(0), R.id.tv_title));
        // 2500 raised of 10000
        assertEquals("25%", text(list.getChildAt(0), R.id.tv_progress));

        Intent next = openThenRemoveFirst(list, 1);
        assertEquals(CrowdFundingCommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        // The project id is passed as the string "1" under id_key.
        assertEquals("1", next.getStringExtra("id_key"));
        assertEquals(0, TestShop.call("wxapp.crowdFunding.goods.collectList", "utoken", token).getAsJsonArray("result").size());
    }
}
