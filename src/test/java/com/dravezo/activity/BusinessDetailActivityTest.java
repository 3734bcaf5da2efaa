/*
 * Tests BusinessDetailActivity, the shop screen: its goods grid for the shop id passed as
 * merchant_id_key, and its collect and coupon actions. The first test builds the screen straight
 * from an intent. The second opens it from the merchants tab of MainActivity, the way a user
 * would, and switches between a logged-out and a logged-in user. Results are checked in the views,
 * in toasts, in started intents and on the server through TestShop.call.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A shop's goods grid, a full-width title row per category, and a goods cell opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailActivityTest {

    @Test
    public void shopGoodsAreGroupedByCategoryAndOpenTheGoodsDetail() throws Exception {
        TestShop.server();
        Intent intent = new Intent().putExtra("merchant_id_key", "1");
        BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_commodity);
        // The grid fills only after the shop's goods answer arrives.
        TestShop.idleUntil(() -> grid.getChildCount() > 0);

        // seed shop 1: 足金戒指 (101) in 戒指 and 银项链 (102) in 项链
        assertEquals(4, grid.getAdapter().getItemCount());
        // The first two grid entries show the rule: a category title spans 2 so it fills a row,
        // and a goods cell spans 1.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals("戒指", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("足金戒指", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Prices show a yuan sign and two decimals.
        assertEquals("¥199.00", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        // Position 3 is the goods cell under the second category title (at position 2). Its click
        // starts the goods detail with 102 as detail_id_key.
        grid.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("detail_id_key"));
    }

    /** Opens shop 1 from the merchants tab, the way the app does. */
    private static BusinessDetailActivity openShopFromMerchantsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_business);
        RecyclerView shops = main.findViewById(R.id.rv_merchant);
        // The merchants list loads asynchronously; its first row is the shop that is then opened.
        TestShop.idleUntil(() -> shops.getChildCount() > 0);
        shops.getChildAt(0).performClick();
        // The shop screen is built from the intent the row click started, so it gets the same
        // merchant id the app passes.
        return Robolectric.buildActivity(BusinessDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Collecting the shop and taking a coupon need a login; a coupon taken once shows among my coupons, a second take is refused. */
    @Test
    public void collectingTheShopAndTakingItsCoupon() throws Exception {
        TestShop.server();
        // Logging out first makes both actions send the user to LoginActivity instead of calling
        // the server.
        UserConfig.Companion.getInstance().logout();
        BusinessDetailActivity activity = openShopFromMerchantsTab();
        ViewGroup coupons = activity.findViewById(R.id.ll_coupon);
        // The coupon strip fills from the shop's answer and is expected to hold two coupons.
        TestShop.idleUntil(() -> coupons.getChildCount() == 2);
        View collect = activity.findViewById(R.id.tv_tool);

        collect.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        coupons.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String token = TestShop.loginNewUser("13900100002");
        // The collect view was clicked moments ago, so two seconds of simulated time pass the
        // double-click guard before it is pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        collect.performClick();
        TestShop.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's favourite shops for this user must hold just shop 1.
        JsonArray shops = TestShop.call("wxapp.member.favorite.get_shop_list", "utoken", token).getAsJsonArray("result");
        assertEquals(1, shops.size());
        assertEquals("1", shops.get(0).getAsJsonObject().get("shopid").getAsString());

        coupons.getChildAt(0).performClick(); // 满100减10
        TestShop.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray mine = TestShop.call("wxapp.sale.coupon.my.getlist", "utoken", token)
                .getAsJsonObject("result").getAsJsonArray("list");
        // The taken coupon appears among the user's coupons with couponid 1.
        assertEquals(1, mine.size());
        assertEquals("1", mine.get(0).getAsJsonObject().get("couponid").getAsString());

        // taken already: the stand-in refuses the log id, and the app shows nothing more
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        coupons.getChildAt(0).performClick();
        // The sleep is real time, giving the server's answer a chance to arrive before the main
        // looper runs its callbacks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The user still holds one coupon, so the second take did not add another.
        assertEquals(1, TestShop.call("wxapp.sale.coupon.my.getlist", "utoken", token)
                .getAsJsonObject("result").getAsJsonArray("list").size());
    }
}
