/*
 * Registers and approves a third shop so that the merchants tab has three entries, then checks the
 * list order and a shop's product and sales totals. With the server's page size forced to one, a
 * refresh has to shrink the list to two entries and a load-more has to add the third, which proves
 * the paging. The page size is restored in finally. The test then opens the first shop's detail
 * from the click's intent and waits for its coupons and background picture. Last, it checks that a
 * goods picture inside a shop row opens that goods item.
 */
package com.dravezo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.BusinessDetailActivity;
import com.dravezo.activity.CommodityDetailActivity;
import com.dravezo.activity.MainActivity;
import com.dravezo.config.UserConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The merchants tab lists the recommended shops, then the others page by page; a shop opens. */
@RunWith(RobolectricTestRunner.class)
public class BusinessFragmentTest {

    /**
     * Reads the text of the TextView with that id under a row; a missing view ends in a
     * NullPointerException and a view of another type fails the cast.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void merchantsTabListsShopsPageByPageAndOpensThem() throws Exception {
        // a third shop, so that the others take two pages of one
        String token = TestShop.loginNewUser("13900100001");
        TestShop.call("wxapp.shop.register", "utoken", token, "merchname", "第三家店", "salecate", "茶叶", "desc", "茶",
                "realname", "王五", "mobile", "13900100001", "address", "深圳", "uname", "shop3", "upass", "pass1234");
        TestShop.server().approveMerchant("13900100001");
        // The logout after registering means the tab below loads its list with no user signed in.
        UserConfig.Companion.getInstance().logout();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_business);
        RecyclerView shops = activity.findViewById(R.id.rv_merchant);
        // The wait needs at least two laid-out children as well as three adapter items, so that
        // getChildAt(1) below is already bound.
        TestShop.idleUntil(() -> shops.getAdapter().getItemCount() >= 3 && shops.getChildCount() >= 2);
        // seed: 金角小店 is recommended, 好家居 (goods sold 8 and 40) is not
        assertEquals("金角小店", text(shops.getChildAt(0), R.id.tv_name));
        assertEquals("好家居", text(shops.getChildAt(1), R.id.tv_name));
        assertEquals("2 products", text(shops.getChildAt(1), R.id.tv_products_total));
        // The sales figure is the sum of the shop's goods sold, 8 + 40 = 48.
        assertEquals("Sold 48", text(shops.getChildAt(1), R.id.tv_sales_total));

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // pageSize(1) returns the size it replaces, which is kept so that finally can put it back
        // even when an assertion fails.
        int pageSize = TestShop.server().pageSize(1);
        try {
            // Two seconds of main-looper time run before each pull, so the layout's earlier
            // animation has ended before the next one starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            refresh.autoRefresh();
            // With one shop per page, the refresh leaves the recommended shop plus the first page
            // of others, 1 + 1 = 2 items; load-more adds the second page, giving 3.
            TestShop.idleUntil(() -> shops.getAdapter().getItemCount() == 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            refresh.autoLoadMore();
            TestShop.idleUntil(() -> shops.getAdapter().getItemCount() == 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The first page of the others still begins with 好家居, so the paging keeps the order.
            assertEquals("好家居", text(shops.getChildAt(1), R.id.tv_name));
        } finally {
            TestShop.server().pageSize(pageSize);
        }

        shops.getChildAt(0).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The recommended shop at row 0 passes merchant id 1 as a string extra.
        assertEquals("1", shop.getStringExtra("merchant_id_key"));
        // the shop shows its background, its coupons (满100减10, 满200返现20) and its first goods pictures
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, shop).setup().get();
        ViewGroup coupons = detail.findViewById(R.id.ll_coupon);
        // The condition runs the 300 ms idle on every poll, so the wait keeps advancing the clock
        // until both coupons and the background drawable are set.
        TestShop.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // Picasso hands pictures over in timed batches
            return coupons.getChildCount() == 2 && ((ImageView) detail.findViewById(R.id.iv_bg)).getDrawable() != null;
        });
        // The first coupon shows a deduction of 10 and a threshold of 100.
        assertEquals("10", text(coupons.getChildAt(0), R.id.tv_deduct));
        assertEquals("满100使用", text(coupons.getChildAt(0), R.id.tv_enough));
        assertEquals("满200使用", text(coupons.getChildAt(1), R.id.tv_enough));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pic_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_business_detail_null).getVisibility());

        ((RecyclerView) shops.getChildAt(1).findViewById(R.id.rv_list_commodity)).getChildAt(0).performClick();
        // The click went to the first goods picture of the second shop row, 好家居, so it has to
        // queue the goods detail for id 103.
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("103", goods.getStringExtra("detail_id_key"));
    }
}
