/*
 * Checks the coupon list screen against the TestShop server. From the "me" tab it shows a user's
 * coupons by state, and from checkout it returns a chosen coupon that reprices the order. Coupons
 * and addresses are set up through server calls, and orders may be placed the same way without the
 * screens. The tab helper selects a tab and waits for the fragment whose argument matches it.
 * drawnTexts and pressUse work on the custom-drawn coupon card: one reads the text it draws from
 * the shadow canvas, the other sends touches at its use frame.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** My coupons by state from the "me" tab, and choosing one at checkout. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    /**
     * One server serves the class; each test logs in a new phone number so its coupons start
     * empty.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /** Takes a coupon of the seed's template templateId (take, then its payment result); returns the user's coupon id. */
    private static String takeCoupon(String token, String templateId) {
        // pay opens the take and returns a log id; payresult with that id completes it and answers
        // with the new coupon's id.
        String logid = TestShop.call("wxapp.sale.coupon.detail.pay", "utoken", token, "id", templateId)
                .getAsJsonObject("result").get("logid").getAsString();
        return TestShop.call("wxapp.sale.coupon.detail.payresult", "utoken", token, "logid", logid)
                .getAsJsonObject("result").get("id").getAsString();
    }

    /**
     * Filed as default so checkout picks it up; its id is returned for orders placed by direct
     * call.
     */
    private static String addAddress(String token) {
        return TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", "韩梅梅", "mobile", "13900130099",
                "province", "Zhejiang", "city", "Hangzhou", "areas", "Xihu", "address", "文三路 3 号", "is_default", "1")
                .getAsJsonObject("result").get("id").getAsString();
    }

    /** The coupon tab's list, once it holds rows rows (or shows its empty picture for 0). */
    private static RecyclerView tab(CouponActivity activity, int tab, int rows) {
        ((TabLayout) activity.findViewById(R.id.tbl_coupon)).getTabAt(tab).select();
        // Tabs 0, 1 and 2 map to the fragment argument values empty, user and past, which identify
        // each page's fragment.
        String cate = new String[]{"", "user", "past"}[tab];
        // A one-element array, since the polling lambda can only assign through a final reference.
        View[] page = new View[1];
        TestShop.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped; if more than one matches, the last one
                // found wins.
                if (f.getView() != null && cate.equals(f.getArguments().getString("cate_type_key"))) {
                    page[0] = f.getView();
                }
            }
            // A count of 0 also holds before loading, so an empty tab must also show its
            // empty-list picture.
            return page[0] != null && ((RecyclerView) page[0].findViewById(R.id.rv_coupon)).getChildCount() == rows
                    && (rows > 0 || page[0].findViewById(R.id.iv_coupon_list_null).getVisibility() == View.VISIBLE);
        });
        return page[0].findViewById(R.id.rv_coupon);
    }

    /** The texts the coupon card draws. */
    private static List<String> drawnTexts(View card) {
        // A canvas with no bitmap is enough, since ShadowCanvas records each drawText call and its
        // text, in order.
        Canvas canvas = new Canvas();
        card.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** Taps "use now" at the top right of a drawn card. */
    private static void tapUse(View card) {
        pressUse(card, true);
    }

    /** Presses "use now" and lets go on it, or, if not onButton, at the card's top left corner. */
    private static void pressUse(View card, boolean onButton) {
        // Drawn first so the card has its drawn state before the touch. Unlike the checkout test
        // this uses float dimensions, so the point may keep a fraction.
        card.draw(new Canvas());
        // x is the use frame's centre: the card width less its right margin and half its width. y
        // is its top margin plus half its height.
        float x = card.getWidth() - card.getResources().getDimension(R.dimen.dimens_coupon_view_use_frame_right_margin)
                - card.getResources().getDimension(R.dimen.dimens_coupon_view_use_frame_width) / 2;
        float y = card.getResources().getDimension(R.dimen.dimens_coupon_view_use_frame_top_margin)
                + card.getResources().getDimension(R.dimen.dimens_coupon_view_use_frame_height) / 2;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // When not on the button, the up event lands at (0, 0), so the press starts on the frame
        // but ends outside it.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, onButton ? x : 0, onButton ? y : 0, 0));
    }

    @Test
    public void myCouponsAreListedByStateAndAShopCouponOpensItsShop() {
        String token = TestShop.loginNewUser("13900130021");
        // Template 1 is the 10-off coupon later used on an order; template 3 stays unused.
        String tenOff = takeCoupon(token, "1");
        takeCoupon(token, "3");
        // the 满100减10 coupon is used on an order of 足金戒指 (199, shop 1)
        TestShop.call("wxapp.order.create.submit", "utoken", token, "addressid", addAddress(token), "paytype", "21",
                "couponid", tenOff, "goods[0][goodsid]", "101", "goods[0][optionid]", "501", "goods[0][total]", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        main.getSupportFragmentManager().findFragmentByTag("fragment_tag_personal_center").getView()
                .findViewById(R.id.ll_coupon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), intent.getComponent().getClassName());
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();

        // Tab 0 lists only the unused template 3 coupon, whose card draws its amount, threshold
        // and a tag.
        List<String> usable = drawnTexts(tab(activity, 0, 1).getChildAt(0).findViewById(R.id.couponView));
        assertTrue(usable.toString(), usable.contains("20"));
        assertTrue(usable.contains("满200元可用"));
        assertTrue(usable.contains("返现"));
        // Tab 1 holds the 10-off coupon used on the order.
        List<String> used = drawnTexts(tab(activity, 1, 1).getChildAt(0).findViewById(R.id.couponView));
        assertTrue(used.toString(), used.contains("10"));
        assertTrue(used.contains("满100元可用"));
        assertTrue(used.contains("永久有效"));
        // No coupon has expired, so the past tab waits for its empty picture.
        tab(activity, 2, 0);

        // a press that slides off "use now" before it is let go opens nothing
        pressUse(tab(activity, 0, 1).getChildAt(0).findViewById(R.id.couponView), false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // "use now" on a shop's coupon opens the shop
        tapUse(tab(activity, 0, 1).getChildAt(0).findViewById(R.id.couponView));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The coupon belongs to shop 1, which is passed on as a string merchant id.
        assertEquals("1", shop.getStringExtra("merchant_id_key"));
    }

    /** A shop's discount coupon: 9 is 90 % of the shop's goods, shown as the order is stored. */
    @Test
    public void aDiscountCouponChosenAtCheckoutPricesTheOrderAsItIsStored() {
        String token = TestShop.loginNewUser("13900130022");
        takeCoupon(token, "2"); // 满50打9折, shop 2
        addAddress(token);
        // Two of goods 103 with option 0, at 59 each, make the 118 of goods.
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "103", "optionid", "0", "total", "2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_shopping_cart);
        View cart = main.getSupportFragmentManager().findFragmentByTag("fragment_tag_shopping_cart").getView();
        RecyclerView cartRows = cart.findViewById(R.id.rv_shopping_cart);
        // The cart is ready once its list has two child rows.
        TestShop.idleUntil(() -> cartRows.getChildCount() == 2);
        cart.findViewById(R.id.btn_settle).performClick();
        CommodityOrderPayActivity checkout = Robolectric.buildActivity(CommodityOrderPayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView realPrice = checkout.findViewById(R.id.tv_real_price);
        // 2 x 59 for the teapots and 8 for the shop's freight
        TestShop.idleUntil(() -> realPrice.getText().toString().equals("To pay: ¥126.0"));

        checkout.findViewById(R.id.rl_coupon).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(checkout).getNextStartedActivityForResult();
        // The controller is kept for its result intent; the result code is given below as
        // RESULT_OK rather than read from the screen.
        ActivityController<CouponActivity> controller = Robolectric.buildActivity(CouponActivity.class, forResult.intent).setup();
        tapUse(tab(controller.get(), 0, 1).getChildAt(0).findViewById(R.id.couponView));
        shadowOf(checkout).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(controller.get()).getResultIntent());
        assertEquals("满50折扣9", ((TextView) checkout.findViewById(R.id.tv_coupon)).getText().toString());
        // 9 takes 90 % of the 118 of goods, which is 106.20, and the 8 freight brings it to
        // 114.20.
        assertEquals("To pay: ¥114.20", realPrice.getText().toString());

        // Granting the permission first lets the pay tap place the order without a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        checkout.findViewById(R.id.btn_pay_now).performClick();
        JsonObject[] order = new JsonObject[1];
        // The order is assigned inside the lambda so it can be read after the wait, which polls
        // until the server lists an unpaid order.
        TestShop.idleUntil(() -> (order[0] = TestShop.call("wxapp.order", "utoken", token, "page", "1", "status", "0")
                .getAsJsonObject("result").getAsJsonObject("0")) != null);
        // The server stores the same discounted price that checkout showed.
        assertEquals("114.20", order[0].get("price").getAsString());
    }
}
