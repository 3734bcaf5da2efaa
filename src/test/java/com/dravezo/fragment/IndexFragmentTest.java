/*
 * Starts MainActivity on a tall screen so that every home section is bound at once. It checks what
 * each section shows, that a pull reloads the sections after they were emptied, and that each kind
 * of home link starts the screen it names with the right extras. The fields hold the controller,
 * activity and home list for one test, and startHome must run first in each test because row,
 * click and visible read them. Links are captured as intents with getNextStartedActivity and then
 * used to build the target screens, so each target starts from exactly what the home page sent.
 */
package com.dravezo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.BusinessDetailActivity;
import com.dravezo.activity.ChainPageActivity;
import com.dravezo.activity.CommodityDetailActivity;
import com.dravezo.activity.CommodityListActivity;
import com.dravezo.activity.CrowdFundingActivity;
import com.dravezo.activity.InformationActivity;
import com.dravezo.activity.LiveActivity;
import com.dravezo.activity.MainActivity;
import com.dravezo.activity.SearchActivity;
import com.dravezo.adapter.CommodityListAdapter;
import com.dravezo.adapter.IndexAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

/** The home tab's sections, its links, the merchant group, the search row, the gold price, the chain page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp") // tall enough to lay out every section of the seed's home page
public class IndexFragmentTest {

    /**
     * Kept so that tests can deliver new intents to the same running MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView rows;

    /** Starts the app and waits until the home page shows its twelve seed sections and the gold price. */
    private void startHome() {
        TestShop.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        rows = activity.findViewById(R.id.rv_index);
        // Both conditions are needed: twelve laid-out rows show that every section is bound, and a
        // non-empty gold price at row 4 shows that its own request has answered.
        TestShop.idleUntil(() -> rows.getChildCount() == 12
                && ((TextView) rows.getChildAt(4).findViewById(R.id.tv_gold_price)).length() > 0);
    }

    /**
     * Positions are indexes of laid-out children, which match the section order only because the
     * tall screen keeps all twelve rows laid out from the top.
     */
    private View row(int position) {
        return rows.getChildAt(position);
    }

    private Intent click(View view) {
        view.performClick();
        // Returns the next queued start, or null if the click started nothing, in which case
        // assertOpens fails on the null intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A null key skips the extra check; a key with a null value asserts that the extra is absent.
     */
    private static void assertOpens(Class<? extends Activity> screen, String key, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getStringExtra(key));
        }
    }

    @Test
    public void homeSectionsShowTheirContentAndAPullLoadsThemAgain() throws Exception {
        startHome();

        // seed order: search, banner, menu, notice, title, picture, picturew, merchgroup, goods, blank, seckillgroup, camera
        assertEquals("搜索商品", ((TextView) row(0).findViewById(R.id.et_search)).getHint().toString());
        // The banner view's first child is the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) row(1).findViewById(R.id.bannerView)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView menu = row(2).findViewById(R.id.rv_menu);
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals("分类", text(menu.getChildAt(0), R.id.iv_menu_name));
        ViewFlipper notices = row(3).findViewById(R.id.vf_notice);
        assertEquals(2, notices.getChildCount());
        assertEquals("进店即可领取店铺优惠券", text(notices.getChildAt(0), R.id.tv_notice));
        // the title row shows the stand-in's last gold price
        assertEquals("Gold price: ¥385.20/g", text(row(4), R.id.tv_gold_price));
        RecyclerView merchants = row(7).findViewById(R.id.rv_business);
        assertEquals(2, merchants.getAdapter().getItemCount());
        assertEquals("好家居", text(merchants.getChildAt(1), R.id.tv_name));
        assertEquals("厨房与家居用品", text(merchants.getChildAt(1), R.id.tv_desc));
        RecyclerView goods = row(8).findViewById(R.id.rv_goods);
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("银项链", text(goods.getChildAt(1), R.id.tv_goods_name));
        assertEquals("¥99.00", text(goods.getChildAt(1), R.id.tv_goods_price));

        // the sections are emptied, then a pull loads them from the stand-in again and stops the spinner
        ((IndexAdapter) rows.getAdapter()).insertDataToView(Collections.emptyList());
        TestShop.idleUntil(() -> rows.getChildCount() == 0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_index);
        // mListener is read by reflection to reach the listener the app registered. Calling its
        // onRefresh stands in for a user pull, and setRefreshing(true) first lets the test see the
        // reload stop the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestShop.idleUntil(() -> rows.getChildCount() == 12 && !swipe.isRefreshing());
        assertEquals("Gold price: ¥385.20/g", text(row(4), R.id.tv_gold_price));
    }

    @Test
    public void everyLinkKindOfTheHomePageOpensItsScreen() throws Exception {
        startHome();
        ViewPager banner = (ViewPager) ((ViewGroup) row(1).findViewById(R.id.bannerView)).getChildAt(0);
        RecyclerView menu = row(2).findViewById(R.id.rv_menu);
        RecyclerView goods = row(8).findViewById(R.id.rv_goods);

        Intent goodsDetail = click(banner.getChildAt(0));
        assertOpens(CommodityDetailActivity.class, "detail_id_key", "101", goodsDetail);
        // The second banner page opens crowd funding and carries no checked extra.
        assertOpens(CrowdFundingActivity.class, null, null, click(banner.getChildAt(1)));
        Intent categoryTab = click(menu.getChildAt(0));
        // The category and business menu entries start MainActivity itself; which tab each one
        // selects is checked below with newIntent.
        assertOpens(MainActivity.class, null, null, categoryTab);
        Intent businessTab = click(menu.getChildAt(1));
        assertOpens(MainActivity.class, null, null, businessTab);
        Intent information = click(menu.getChildAt(2));
        // The information entry sends the title key with no value.
        assertOpens(InformationActivity.class, "start_page_title_key", null, information);
        Intent live = click(menu.getChildAt(3));
        assertOpens(LiveActivity.class, null, null, live);
        Intent goodsList = click(row(5));
        // Tapping the whole picture row opens the goods list for category 11.
        assertOpens(CommodityListActivity.class, "cate_id_key", "11", goodsList);
        Intent chainPage = click(row(6).findViewById(R.id.iv_picture_one));
        assertOpens(ChainPageActivity.class, null, null, chainPage);
        Intent services = click(row(6).findViewById(R.id.iv_picture_two));
        assertOpens(InformationActivity.class, "start_page_title_key", "商家服务", services);
        Intent shop = click(row(6).findViewById(R.id.iv_picture_three));
        assertOpens(BusinessDetailActivity.class, "merchant_id_key", "1", shop);
        Intent crowdFunding = click(row(6).findViewById(R.id.iv_picture_four));
        assertOpens(CrowdFundingActivity.class, null, null, crowdFunding);
        assertOpens(CommodityDetailActivity.class, "detail_id_key", "103", click(goods.getChildAt(2)));
        // The last section, row 11, opens shop 2.
        assertOpens(BusinessDetailActivity.class, "merchant_id_key", "2", click(row(11)));

        // the category and business links bring MainActivity back on that tab
        BottomNavigationView nav = activity.findViewById(R.id.bnv_nav);
        // The captured intent is delivered to the running activity rather than to a new one, so
        // this covers the tab switch on a new intent.
        controller.newIntent(categoryTab);
        assertEquals(R.id.main_nav_action_clazz, nav.getSelectedItemId());
        TestShop.idleUntil(() -> visible(ClazzFragment.class));
        controller.newIntent(businessTab);
        assertEquals(R.id.main_nav_action_business, nav.getSelectedItemId());
        // Waiting until the category fragment is hidden again shows that the switch hides the
        // previous tab.
        TestShop.idleUntil(() -> visible(BusinessFragment.class) && !visible(ClazzFragment.class));

        // each screen opens from the very intent the link started (the goods detail has its own test)
        for (Intent intent : new Intent[]{information, live, goodsList, shop, crowdFunding}) {
            // The class comes from the intent's component, so each screen is built as the link's
            // target; not finishing shows it started with those extras.
            Activity screen = Robolectric.buildActivity(screenClass(intent), intent).setup().get();
            assertFalse(screen.isFinishing());
        }
        // "services" opens the articles on the category of that name
        InformationActivity articles = Robolectric.buildActivity(InformationActivity.class, services).setup().get();
        TabLayout tabs = articles.findViewById(R.id.tbl_information);
        // Two tabs exist, and the one at position 1 ends up selected because it is the requested
        // title.
        TestShop.idleUntil(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 1);
        assertEquals("商家服务", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // the chain page loads its web page
        ChainPageActivity chain = Robolectric.buildActivity(ChainPageActivity.class, chainPage).setup().get();
        // trim() ignores whitespace around the loaded URL.
        assertEquals("http://chainpage.example", shadowOf((WebView) chain.findViewById(R.id.webView)).getLastLoadedUrl().trim());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            // The cast is unchecked; the intents passed in were already asserted to name Activity
            // classes.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an IllegalStateException that carries the
            // cause.
            throw new IllegalStateException(e);
        }
    }

    private boolean visible(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Only the first fragment of the type counts, and it is visible when it is not
                // hidden.
                return !f.isHidden();
            }
        }
        // False when no fragment of that type has been added.
        return false;
    }

    @Test
    public void merchantGroupOpensTheShopAndTheSearchRowOpensGoodsSearch() throws Exception {
        startHome();

        // a merchant of the group opens its shop, which loads its goods
        Intent shop = click(((RecyclerView) row(7).findViewById(R.id.rv_business)).getChildAt(0));
        assertOpens(BusinessDetailActivity.class, "merchant_id_key", "1", shop);
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, shop).setup().get();
        RecyclerView shopGoods = detail.findViewById(R.id.rv_commodity);
        // Shop 1's detail has to list four goods once they have loaded.
        TestShop.idleUntil(() -> shopGoods.getAdapter().getItemCount() == 4);

        // the search row opens the goods search
        Intent search = click(row(0));
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchActivity.SEARCH_COMMODITY_TYPE, search.getIntExtra("search_type_key", 0));
        SearchActivity searchScreen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView results = searchScreen.findViewById(R.id.rv_commodity_or_business);
        // The goods search shows its results through the goods list adapter.
        assertTrue(results.getAdapter() instanceof CommodityListAdapter);
    }
}
