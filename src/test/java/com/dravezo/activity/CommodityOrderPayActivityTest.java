/*
 * Runs checkout through the order-pay screen against the TestShop server in three cases: from the
 * cart with a coupon and the Alipay path, with no address, and with a paid answer fed straight to
 * the payment handler. The static helpers build a buy-now checkout, file a default address and tap
 * a coupon's use button with touch events at a point computed from the card's dimensions. Each
 * test logs in a new phone number, so its cart, coupons and orders start empty. The server itself
 * is started once for the class.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.Collections;

/** Checkout from the cart, a coupon, placing the order and Alipay's answer. */
@RunWith(RobolectricTestRunner.class)
public class CommodityOrderPayActivityTest {

    /**
     * Starting the server before any test lets helpers such as buyNow call it without a setup step
     * of their own.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /**
     * Reads a TextView's text by id; callers compare whole labels, prefixes included.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Files the address with is_default 1 so checkout fills its consignee and shipping labels from
     * it.
     */
    static void addDefaultAddress(String token) {
        TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", "韩梅", "mobile", "13900110010",
                "province", "广东省", "city", "深圳市", "areas", "南山区", "address", "科技园二路 2 号", "is_default", "1");
    }

    /** Checkout as buy now opens it, built once its preview and the default address are shown. */
    static CommodityOrderPayActivity buyNow(int goodsId, int num) {
        // The extras name a single goods id with option 0 and a quantity; from_cart 0 marks the
        // checkout as not coming from the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityOrderPayActivity.class)
                .putExtra("commodity_order_pay_id_key", goodsId).putExtra("commodity_order_pay_optionid_key", 0)
                .putExtra("commodity_order_pay_num_key", num).putExtra("commodity_order_pay_from_cart_key", 0);
        CommodityOrderPayActivity pay = Robolectric.buildActivity(CommodityOrderPayActivity.class, intent).setup().get();
        // The consignee label carries its prefix even with no address, as the no-address test
        // shows, so this wait needs only the label to be set, not an address.
        TestShop.idleUntil(() -> text(pay, R.id.tv_real_price).length() > 0 && text(pay, R.id.tv_consignee).length() > 0);
        return pay;
    }

    /** Taps the "use" button that CouponView draws on the card. */
    static void tapUse(View coupon) {
        // Drawing onto a bitmap-backed canvas gives the card a drawn state before the touch; the
        // bitmap needs the card's laid-out width and height to be non-zero.
        coupon.draw(new Canvas(Bitmap.createBitmap(coupon.getWidth(), coupon.getHeight(), Bitmap.Config.ARGB_8888)));
        // x is the middle of the use frame: the card width less the frame's right margin and half
        // its width. y is the frame's top margin plus half its height.
        float x = coupon.getWidth() - coupon.getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_right_margin)
                - coupon.getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_width) / 2f;
        float y = coupon.getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_top_margin)
                + coupon.getResources().getDimensionPixelSize(R.dimen.dimens_coupon_view_use_frame_height) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time count as one tap inside the frame.
        coupon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        coupon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void checkoutFromTheCartTakesACouponAndAnUnpaidOrderEndsInTheUnpaidTab() {
        String token = TestShop.loginNewUser("13900110010");
        addDefaultAddress(token);
        // Two of goods 101, option 501, at 199 each make the cart total of 398.00 checked below.
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "101", "optionid", "501", "total", "2");
        // Taking a coupon is two calls: pay returns a log id, and payresult with that id completes
        // it.
        String logid = TestShop.call("wxapp.sale.coupon.detail.pay", "utoken", token, "id", "1")
                .getAsJsonObject("result").get("logid").getAsString();
        TestShop.call("wxapp.sale.coupon.detail.payresult", "utoken", token, "logid", logid); // 满100减10, shop 1

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_shopping_cart);
        TextView cartTotal = main.findViewById(R.id.tv_total_price);
        TestShop.idleUntil(() -> cartTotal.getText().toString().equals("Total: ¥398.00"));
        main.findViewById(R.id.btn_settle).performClick();
        Intent checkout = shadowOf(main).getNextStartedActivity();
        // The settle button marks the checkout as coming from the cart with 1.
        assertEquals(1, checkout.getIntExtra("commodity_order_pay_from_cart_key", 0));

        // default address, goods, freight, full reduction (398 >= 300: -20) and totals
        CommodityOrderPayActivity pay = Robolectric.buildActivity(CommodityOrderPayActivity.class, checkout).setup().get();
        // A length above 12 waits for the name: the prefix alone is 11 characters, and with the
        // two-character name it is 13.
        TestShop.idleUntil(() -> text(pay, R.id.tv_real_price).length() > 0 && text(pay, R.id.tv_consignee).length() > 12);
        assertEquals("Consignee: 韩梅", text(pay, R.id.tv_consignee));
        assertEquals("Address: 广东省\t深圳市\t南山区\t科技园二路 2 号", text(pay, R.id.tv_shipping));
        RecyclerView goods = pay.findViewById(R.id.rv_commodity);
        assertEquals("足金戒指", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("X2", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("满300.0减20.0", text(pay, R.id.tv_discount_price));
        assertEquals("Shipping: ¥10.0", text(pay, R.id.tv_dispatch_price));
        assertEquals("Subtotal: ¥398.0", text(pay, R.id.tv_real_price_total));
        // 398 plus 10 shipping, less the 20 reduction, gives 388.
        assertEquals("To pay: ¥388.0", text(pay, R.id.tv_real_price));

        // the coupons that fit this order, in the not-used tab; using one takes it off the total
        pay.findViewById(R.id.rl_coupon).performClick();
        // The coupon row starts the coupon list for a result, which is fed back by hand below.
        ShadowActivity.IntentForResult forResult = shadowOf(pay).getNextStartedActivityForResult();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, forResult.intent).setup().get();
        RecyclerView usable = ((ViewPager) coupons.findViewById(R.id.vp_coupon)).getChildAt(0).findViewById(R.id.rv_coupon);
        TestShop.idleUntil(() -> usable.getChildCount() == 1);
        // the used tab keeps to the used coupons, of which there are none
        TestShop.idleUntilAnswered();
        RecyclerView used = ((ViewPager) coupons.findViewById(R.id.vp_coupon)).getChildAt(1).findViewById(R.id.rv_coupon);
        assertEquals(0, used.getAdapter().getItemCount());
        tapUse(usable.getChildAt(0).findViewById(R.id.couponView));
        // Tapping use ends the coupon screen with a result.
        assertTrue(coupons.isFinishing());
        // Passes the coupon screen's result code and data back to checkout, as the platform would
        // on return.
        shadowOf(pay).receiveResult(forResult.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("满100减10", text(pay, R.id.tv_coupon));
        // 388 less the coupon's 10 gives 378, now shown with two decimals.
        assertEquals("To pay: ¥378.00", text(pay, R.id.tv_real_price));

        // pay with Alipay once the phone-state permission is granted; Alipay can't pay here
        ((RadioButton) pay.findViewById(R.id.rbn_ali)).setChecked(true);
        pay.findViewById(R.id.btn_pay_now).performClick();
        // The pay tap first asks for the phone-state permission and goes no further until the
        // answer arrives.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(pay).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric records the request but does not answer it, so the grant is delivered by
        // calling the callback directly with request code 3.
        pay.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Alipay cannot complete here, so the test waits for both the failed-payment toast and the
        // screen closing.
        TestShop.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && pay.isFinishing());
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // After the failed payment the orders screen opens at position 0.
        assertEquals(0, orders.getIntExtra("page_position_key", -1));

        // The order is stored even though payment failed, and status 0 lists it among the unpaid
        // orders.
        JsonObject order = TestShop.call("wxapp.order", "utoken", token, "page", "1", "status", "0")
                .getAsJsonObject("result").getAsJsonObject("0");
        assertEquals("378.00", order.get("price").getAsString());
        assertEquals("22", order.get("paytype").getAsString());
        // Placing the order empties the cart.
        assertEquals(0, TestShop.call("wxapp.member.cart.getNewCart", "utoken", token).getAsJsonObject("result").size());
        MyOrderActivity unpaid = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
        ViewPager tabs = unpaid.findViewById(R.id.vp_order);
        // Position 0 from the intent shows as pager item 1, the unpaid tab whose list is read
        // next.
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView list = tabs.getChildAt(1).findViewById(R.id.rv_order);
        TestShop.idleUntil(() -> list.getChildCount() == 1);
        // The row shows the stored order number after its prefix.
        assertEquals("Order no.: " + order.get("ordersn").getAsString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_sn)).getText().toString());
    }

    @Test
    public void placingAnOrderWithoutAnAddressShowsTheServersAnswer() {
        TestShop.loginNewUser("13900110011");
        // Granting the permission up front lets the pay tap go straight to placing the order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CommodityOrderPayActivity pay = buyNow(103, 1);
        assertEquals("Consignee: ", text(pay, R.id.tv_consignee));
        pay.findViewById(R.id.btn_pay_now).performClick();
        // The toast text comes from the server's answer to an order with no address.
        TestShop.idleUntil(() -> "请选择收货地址".equals(ShadowToast.getTextOfLatestToast()));
        // With the order refused, the screen stays open and starts no other screen.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void alipaysAnswerIsToastedAndTheCheckoutOpensTheMatchingOrderTab() throws Exception {
        TestShop.loginNewUser("13900110012");
        CommodityOrderPayActivity pay = buyNow(102, 1);
        // a paid answer: only a test can give one (the Alipay stand-in never does)
        Constructor<?> handler = Class.forName("com.dravezo.util.PayUtils$PayHandler").getDeclaredConstructor(android.content.Context.class);
        handler.setAccessible(true);
        ((android.os.Handler) handler.newInstance(pay)).sendMessage(Message.obtain(null, 0,
                Collections.singletonMap("resultStatus", "9000")));
        TestShop.idleUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(pay).getNextStartedActivity().getIntExtra("page_position_key", -1));
    }
}
