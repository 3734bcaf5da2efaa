/*
 * Tests the order list screen that the personal centre's entries open. Orders are placed and moved
 * between states by direct server calls and by the test server's markPaid and markShipped.
 * TestShop.openOrders opens the screen for an entry id, and shownOrders returns the list of the
 * shown tab, which each test waits on by adapter count. Each test registers its own phone number,
 * so its orders stay apart from those of other tests, and the final server checks read the order
 * through the detail helper.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The personal centre's order entries open the order tabs; each card's buttons act. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * BeforeClass starts the server once for all the tests in the class.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the result object of the order detail call for one order of this user; the tests
     * read status, price, dispatchprice and refundstate from it.
     */
    private static JsonObject detail(String token, int orderId) {
        return TestShop.call("wxapp.order.detail", "utoken", token, "id", String.valueOf(orderId)).getAsJsonObject("result");
    }

    @Test
    public void eachEntryOpensItsTabWithTheOrdersInThatState() {
        // Five orders end in five states: unpaid, paid, shipped, finished, and paid with a refund
        // request.
        String token = TestShop.loginNewUser("13900120049");
        TestShop.placeOrder(token, "13900120049", "103");
        int paid = TestShop.placeOrder(token, "13900120049", "103");
        TestShop.server().markPaid(paid);
        int shipped = TestShop.placeOrder(token, "13900120049", "103");
        TestShop.server().markPaid(shipped);
        TestShop.server().markShipped(shipped);
        int received = TestShop.placeOrder(token, "13900120049", "103");
        TestShop.server().markPaid(received);
        TestShop.server().markShipped(received);
        TestShop.call("wxapp.order.op.finish", "utoken", token, "id", String.valueOf(received));
        int refunding = TestShop.placeOrder(token, "13900120049", "103");
        TestShop.server().markPaid(refunding);
        TestShop.call("order.refund.apply", "utoken", token, "id", String.valueOf(refunding), "price", "59", "reason", "买错了");

        // entry, orders on its tab, status of the newest
        Object[][] tabs = {{R.id.tv_more_orders, 5, "退款申请中"}, {R.id.ll_unpaid, 1, "待付款"},
                {R.id.ll_not_shipped, 2, "退款申请中"}, {R.id.ll_unreceived, 1, "待收货"},
                {R.id.ll_not_evaluated, 1, "已完成"}, {R.id.ll_refund_money, 1, "退款申请中"}};
        // Each row holds the entry id, the expected count and the newest order's status: all five
        // orders under more orders, with the refund newest; not shipped holds the paid and the
        // refunding order, so 2.
        for (Object[] tab : tabs) {
            RecyclerView list = TestShop.shownOrders(TestShop.openOrders((Integer) tab[0]));
            TestShop.idleUntil(() -> list.getAdapter().getItemCount() == (Integer) tab[1]);
            assertEquals(tab[2], text(list.getChildAt(0), R.id.tv_order_status));
        }
        // The paid order's detail supplies the expected numbers; every order here holds goods 103,
        // so its price and shipping equal those of the unpaid one.
        RecyclerView unpaid = TestShop.shownOrders(TestShop.openOrders(R.id.ll_unpaid));
        TestShop.idleUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        assertEquals("1 item(s), total ¥" + detail(token, paid).get("price").getAsString() + " (shipping ¥"
                + detail(token, paid).get("dispatchprice").getAsString() + ")", text(unpaid.getChildAt(0), R.id.tv_total_price));
        assertEquals("Pay now", text(unpaid.getChildAt(0), R.id.tv_now_pay));
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsAgainFromTheFirst() {
        String token = TestShop.loginNewUser("13900120050");
        // Eleven cancelled orders are one more than a page of ten, so the first load shows 10 and
        // load-more adds the 11th.
        for (int i = 0; i < 11; i++) {
            int id = TestShop.placeOrder(token, "13900120050", "103");
            TestShop.call("wxapp.order.op.cancel", "utoken", token, "id", String.valueOf(id));
        }
        MyOrderActivity orders = TestShop.openOrders(R.id.tv_more_orders);
        RecyclerView list = TestShop.shownOrders(orders);
        // The list's parent is the SmartRefreshLayout whose autoLoadMore and autoRefresh drive the
        // paging.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // back on the screen (as from an order's detail) it shows the first page again, no order twice
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(orders);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        TestShop.idleUntilAnswered();
        assertEquals(10, list.getAdapter().getItemCount());
        // the footer closes after its finish delay; then a pull-down reloads the first page alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(refresh.autoRefresh());
        // A pull-down also leaves the first page alone, so the count is 10 again.
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void unpaidOrderIsCancelledUnlessItWasPaidMeanwhile() {
        String token = TestShop.loginNewUser("13900120051");
        int first = TestShop.placeOrder(token, "13900120051", "103");
        RecyclerView list = TestShop.shownOrders(TestShop.openOrders(R.id.ll_unpaid));
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Cancel on an unpaid card removes it from the unpaid tab and sets the server status to
        // -1.
        list.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", detail(token, first).get("status").getAsString());

        // paid while the list still shows it unpaid: the server refuses, the card stays
        int second = TestShop.placeOrder(token, "13900120051", "103");
        RecyclerView again = TestShop.shownOrders(TestShop.openOrders(R.id.ll_unpaid));
        TestShop.idleUntil(() -> again.getAdapter().getItemCount() == 1);
        // The order is marked paid after its card was shown, so the card still offers cancel; the
        // server refuses, the status stays 1 and the adapter keeps the card.
        TestShop.server().markPaid(second);
        again.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        TestShop.idleUntil(() -> "只有待付款的订单可以取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, again.getAdapter().getItemCount());
        assertEquals("1", detail(token, second).get("status").getAsString());
    }

    @Test
    public void payNowAsksForThePhoneStateThenHandsTheOrderToWeChatPayAndItStaysUnpaid() {
        String token = TestShop.loginNewUser("13900120052");
        int orderId = TestShop.placeOrder(token, "13900120052", "103");
        MyOrderActivity orders = TestShop.openOrders(R.id.ll_unpaid);
        RecyclerView list = TestShop.shownOrders(orders);
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_now_pay).performClick();
        // Pay now first asks for a permission with request code 3.
        assertEquals(3, shadowOf(orders).getLastRequestedPermission().requestCode);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The test grants READ_PHONE_STATE itself and delivers the result for code 3 to the
        // activity by hand.
        orders.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // the pay data from the server reaches the WeChat SDK, which can't pay here (no WeChat installed)
        TestShop.idleUntil(() -> ShadowLog.getLogsForTag("MicroMsg.PaySdk.WXFactory").stream()
                .anyMatch(log -> log.msg.contains("appId = stand-in-appid")));
        // The order stays unpaid, status 0, both on the server and on its card.
        assertEquals("0", detail(token, orderId).get("status").getAsString());
        assertEquals("待付款", text(list.getChildAt(0), R.id.tv_order_status));
    }

    @Test
    public void urgingDeliveryIsRememberedForADay() {
        String token = TestShop.loginNewUser("13900120053");
        int orderId = TestShop.placeOrder(token, "13900120053", "103");
        TestShop.server().markPaid(orderId);
        RecyclerView list = TestShop.shownOrders(TestShop.openOrders(R.id.ll_not_shipped));
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The reminder depends on a per-order time in the share_data preferences, under
        // key_order_urgent_delivery_id_ plus the order id.
        View urge = list.getChildAt(0).findViewById(R.id.tv_urgent_delivery);
        urge.performClick();
        assertEquals("Reminder sent to the seller", ShadowToast.getTextOfLatestToast());
        // Two seconds on the clock between clicks keeps them apart in time while staying well
        // inside one day.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        urge.performClick();
        assertEquals("You already sent a reminder today", ShadowToast.getTextOfLatestToast());
        // a day later (the reminder's time is kept on the phone alone)
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit()
                .putLong("key_order_urgent_delivery_id_" + orderId, System.currentTimeMillis() - Duration.ofHours(25).toMillis()).commit();
        // The stored time was set back 25 hours, so this click sends again and stores a new time,
        // and the click after it counts as today's repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        urge.performClick();
        assertEquals("Reminder sent to the seller", ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        urge.performClick();
        assertEquals("You already sent a reminder today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundRequestIsCancelledFromTheRefundTab() {
        String token = TestShop.loginNewUser("13900120055");
        int orderId = TestShop.placeOrder(token, "13900120055", "103");
        TestShop.server().markPaid(orderId);
        TestShop.call("order.refund.apply", "utoken", token, "id", String.valueOf(orderId), "price", "59", "reason", "不想要了");
        RecyclerView list = TestShop.shownOrders(TestShop.openOrders(R.id.ll_refund_money));
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Cancelling the refund request empties the refund tab and returns the order to paid:
        // refundstate 0, status 1.
        list.getChildAt(0).findViewById(R.id.tv_cancel_refund_money).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("已取消退款申请", ShadowToast.getTextOfLatestToast());
        assertEquals("0", detail(token, orderId).get("refundstate").getAsString());
        assertEquals("1", detail(token, orderId).get("status").getAsString());
    }

    @Test
    public void shippedOrderIsReceived() {
        String token = TestShop.loginNewUser("13900120056");
        int orderId = TestShop.placeOrder(token, "13900120056", "103");
        TestShop.server().markPaid(orderId);
        TestShop.server().markShipped(orderId);
        RecyclerView list = TestShop.shownOrders(TestShop.openOrders(R.id.ll_unreceived));
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Confirming receipt removes the card from the unreceived tab and sets the status to 3.
        list.getChildAt(0).findViewById(R.id.tv_confirm_receipt).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("3", detail(token, orderId).get("status").getAsString());
    }

    @Test
    public void cancelledOrderIsDeleted() {
        String token = TestShop.loginNewUser("13900120058");
        int orderId = TestShop.placeOrder(token, "13900120058", "103");
        TestShop.call("wxapp.order.op.cancel", "utoken", token, "id", String.valueOf(orderId));
        RecyclerView list = TestShop.shownOrders(TestShop.openOrders(R.id.tv_more_orders));
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("订单已取消", text(list.getChildAt(0), R.id.tv_order_status));
        // Only the cancelled order is listed, so deleting it leaves the server's order total at 0
        // and shows the empty-state image.
        list.getChildAt(0).findViewById(R.id.tv_delete_order).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestShop.call("wxapp.order", "utoken", token).getAsJsonObject("result").get("total").getAsInt());
        // The empty-state image is found two parents up from the list, beside the refresh layout
        // that holds it.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.iv_order_null);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
