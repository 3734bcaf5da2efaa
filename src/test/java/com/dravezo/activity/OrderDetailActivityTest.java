/*
 * Opens the order detail screen from a card in the order list and checks what it shows for an
 * unpaid order, for a shipped order that is then received, and for an order whose refund request
 * was cancelled elsewhere. openDetail is the shared path: it waits for the single card on the
 * chosen tab, clicks either the card or one of its views, and builds the detail from the intent
 * the list started. Orders are set up through TestShop API calls and server hooks, and texts that
 * vary per order are read back from the order detail API before they are compared.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** An order card opens the order's detail; a shipped order's detail shows the parcel's track. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Calls TestShop.server() once before any test of this class runs.
     */
    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /**
     * Reads a TextView's text inside a given view, such as a card or a track step row; the
     * Activity overload below does the same over the whole screen.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view with id clickId on the first card of list and opens the detail it starts. */
    private static OrderDetailActivity openDetail(MyOrderActivity orders, int clickId) {
        RecyclerView list = TestShop.shownOrders(orders);
        // Exactly one card is required, which a new user with a single order gives.
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // A clickId of 0 selects the card itself, because no view is looked up for it.
        View card = list.getChildAt(0);
        (clickId == 0 ? card : card.findViewById(clickId)).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void cardOpensTheOrderWithItsAddressGoodsPriceAndTime() {
        String token = TestShop.loginNewUser("13900120060");
        int orderId = TestShop.placeOrder(token, "13900120060", "103");
        // The order is fetched from the API so that its order number, creation time and price can
        // be compared exactly.
        JsonObject order = TestShop.call("wxapp.order.detail", "utoken", token, "id", String.valueOf(orderId))
                .getAsJsonObject("result");

        OrderDetailActivity detail = openDetail(TestShop.openOrders(R.id.ll_unpaid), 0);
        TestShop.idleUntil(() -> text(detail, R.id.tv_order_status).equals("等待买家付款"));
        assertEquals("订单在库存不足时自动关闭", text(detail, R.id.tv_order_status_tips));
        assertEquals("Consignee: Li Lei", text(detail, R.id.tv_consignee));
        // The address parts are expected to be joined by tab characters.
        assertEquals("Address: 广东省\t广州市\t天河区\t体育西路 1 号", text(detail, R.id.tv_shipping));
        assertEquals("Order no.: " + order.get("ordersn").getAsString(), text(detail, R.id.tv_order_sn));
        // createtime is in seconds while Date takes milliseconds, hence the factor of 1000; for
        // example 60 becomes 60000.
        assertEquals("Ordered: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(order.get("createtime").getAsLong() * 1000)), text(detail, R.id.tv_order_time));
        assertEquals("Order total: ¥" + order.get("price").getAsString(), text(detail, R.id.tv_order_price));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_commodity)).getAdapter().getItemCount());
        ViewGroup actions = detail.findViewById(R.id.rl_order_status_layout);
        assertEquals("Pay now", text(actions, R.id.tv_now_pay));
        // An unpaid order has no parcel yet, so the express block stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_express_container).getVisibility());
    }

    @Test
    public void checkExpressShowsTheTrackWhichTheFinishedOrderShowsOnRequest() {
        String token = TestShop.loginNewUser("13900120057");
        int orderId = TestShop.placeOrder(token, "13900120057", "103");
        TestShop.server().markPaid(orderId);
        TestShop.server().markShipped(orderId);
        String expresssn = TestShop.call("wxapp.order.detail", "utoken", token, "id", String.valueOf(orderId))
                .getAsJsonObject("result").get("expresssn").getAsString();

        // Clicking check express on the card opens a detail that shows the track, which has one
        // step right after shipping.
        OrderDetailActivity detail = openDetail(TestShop.openOrders(R.id.ll_unreceived), R.id.tv_check_express);
        View express = detail.findViewById(R.id.ll_express_container);
        ViewGroup steps = detail.findViewById(R.id.ll_express_list_container);
        TestShop.idleUntil(() -> express.getVisibility() == View.VISIBLE);
        assertEquals("Carrier: 顺丰速运", text(detail, R.id.tv_express_com));
        assertEquals("Tracking no.: " + expresssn, text(detail, R.id.tv_express_sn));
        assertEquals(1, steps.getChildCount());
        assertEquals("已发货，快件已由顺丰速运揽收", text(steps.getChildAt(0), R.id.tv_express_step));

        // received from the detail: it reloads, hides the track and shows it again when asked, newest step first
        detail.findViewById(R.id.tv_confirm_receipt).performClick();
        // Confirming receipt reloads the detail; the reloaded detail hides the track until check
        // express is clicked again.
        TestShop.idleUntil(() -> text(detail, R.id.tv_order_status).equals("订单已完成"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, express.getVisibility());
        detail.findViewById(R.id.tv_check_express).performClick();
        TestShop.idleUntil(() -> express.getVisibility() == View.VISIBLE);
        // After receipt the track has two steps, and the later signed-for step is listed first.
        assertEquals(2, steps.getChildCount());
        assertEquals("已签收", text(steps.getChildAt(0), R.id.tv_express_step));
    }

    @Test
    public void aRefusedRefundCancelLeavesTheDetailOpen() {
        String token = TestShop.loginNewUser("13900120061");
        int orderId = TestShop.placeOrder(token, "13900120061", "103");
        TestShop.server().markPaid(orderId);
        TestShop.call("order.refund.apply", "utoken", token, "id", String.valueOf(orderId), "price", "59", "reason", "不想要了");
        OrderDetailActivity detail = openDetail(TestShop.openOrders(R.id.ll_refund_money), 0);
        // The wait for the detail's answers comes before the cancel elsewhere, so the detail still
        // holds the refund state from before it.
        TestShop.idleUntilAnswered();
        // cancelled meanwhile elsewhere, so the server refuses the detail's cancel
        TestShop.call("order.refund.cancel", "utoken", token, "id", String.valueOf(orderId));
        // The click now meets a server refusal; the test expects its message as a toast and the
        // screen to stay open rather than finish.
        TestShop.click(detail.findViewById(R.id.tv_cancel_refund_money));
        TestShop.idleUntil(() -> "该订单没有退款申请".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
