/*
 * Tests the crowd-funding orders screen with orders placed straight through server calls and moved
 * to paid or shipped by TestShop.server() hooks. The screen is then opened from the "Me" tab. Each
 * tab is a CrowdFundingOrderFragment told apart by its "arg_all_key" argument, and tab() finds a
 * tab's list by that value, not by position. Results are checked both on screen and on the server
 * through crowdOrderStatus. newUser must run first in each test, since it sets the token that
 * order and crowdOrderStatus use. The h2000dp qualifier gives the screen a height of 2000dp.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.fragment.CrowdFundingOrderFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My crowd-funding orders by status, an order's detail, and the actions each status offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CrowdFundingOrderActivityTest {

    /**
     * Set by newUser and read by order and crowdOrderStatus; it is null until newUser runs.
     */
    private String token;

    /** Logs in a fresh user with a default address. */
    private void newUser(String mobile) {
        // Each test passes its own mobile number, so each gets a user with no earlier orders.
        token = TestShop.loginNewUser(mobile);
        TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", "Zhao Liu", "mobile", mobile,
                "province", "广东省", "city", "深圳市", "areas", "宝安区", "address", "宝安大道 9 号", "is_default", "1");
    }

    /** Places an unpaid crowd-funding order of total shares of the tier, to be paid by WeChat; returns its id. */
    private int order(String goodsId, String tierId, int total) {
        // Takes the first address of the user's list, which for a fresh user is the one newUser
        // just added.
        String aid = TestShop.call("wxapp.member.address", "utoken", token).getAsJsonArray("result")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The order is placed for WeChat payment and left unpaid; the new order's id is read from
        // result.orderid.
        return TestShop.call("wxapp.crowdFunding.order", "utoken", token, "goodsid", goodsId,
                "itemsid", tierId, "aid", aid, "total", String.valueOf(total), "paytype", "wechat")
                .getAsJsonObject("result").get("orderid").getAsInt();
    }

    /** From the app's start: "Me" tab, then the crowd-funding orders entry. */
    private CrowdFundingOrderActivity openOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        // The personal centre fragment is found by its tag once the bottom navigation has switched
        // to it.
        main.getSupportFragmentManager().findFragmentByTag("fragment_tag_personal_center").getView()
                .findViewById(R.id.ll_crowd_funding).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CrowdFundingOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CrowdFundingOrderActivity.class, intent).setup().get();
    }

    /** The order list of the tab whose fragment asks for the given status (0 all, 1 paid, -1 unpaid). */
    private static RecyclerView tab(CrowdFundingOrderActivity activity, int status) {
        // Scans every fragment of the activity; if none asks for the status, it throws an
        // AssertionError naming it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CrowdFundingOrderFragment && f.getArguments().getInt("arg_all_key") == status) {
                return f.getView().findViewById(R.id.rv_order);
            }
        }
        throw new AssertionError("no tab for status " + status);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The list asked for with status "0" holds orders of every status these tests reach (0, -1, 1
     * and 4), so any order can be looked up in it.
     */
    private String crowdOrderStatus(int id) {
        for (JsonElement o : TestShop.call("wxapp.crowdFunding.order.orderList",
                "utoken", token, "status", "0").getAsJsonArray("result")) {
            if (((JsonObject) o).get("id").getAsInt() == id) {
                return ((JsonObject) o).get("status").getAsString();
            }
        }
        // "gone" stands for an order no longer listed, as after deletion.
        return "gone";
    }

    @Test
    public void unpaidOrderIsPaidThenCancelledThenDeleted() {
        newUser("13900140080");
        // The first order is marked paid and the second left unpaid, so every tab has something to
        // show.
        int paid = order("1", "201", 1);
        TestShop.server().markCrowdFundingPaid(paid);
        int unpaid = order("1", "201", 1);

        // three tabs; all shows both orders, newest first, each with the bar of its status
        CrowdFundingOrderActivity activity = openOrders();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tbl_order)).getTabCount());
        RecyclerView all = tab(activity, 0);
        // All shows both orders, while the paid and unpaid tabs show one each.
        TestShop.idleUntil(() -> all.getChildCount() == 2 && tab(activity, 1).getChildCount() == 1
                && tab(activity, -1).getChildCount() == 1);
        // Row 0 is the newest order, the unpaid one placed second.
        assertEquals("待付款", text(all.getChildAt(0), R.id.tv_order_status));
        assertEquals("生肖金吊坠", text(all.getChildAt(0), R.id.tv_name));
        assertEquals("已付款", text(all.getChildAt(1), R.id.tv_order_status));
        assertEquals("待付款", text(tab(activity, -1).getChildAt(0), R.id.tv_order_status));

        // pay now asks the server for the payment and hands it to the payment SDK; the order stays unpaid
        all.getChildAt(0).findViewById(R.id.tv_now_pay).performClick();
        // The trailing comma keeps the match to this order's id, so order 1 cannot match a request
        // for order 12.
        TestShop.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("r=wxapp.crowdFunding.order.pay")
                && l.msg.contains("orderid=" + unpaid + ",") && l.msg.contains("is_ali=0")));
        // The payment SDK never reports back here, so the server keeps status "0".
        assertEquals("0", crowdOrderStatus(unpaid));

        // cancel; the row turns cancelled with a delete bar
        all.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        // The cancelled order stays in the list, and only its status and bar change.
        TestShop.idleUntil(() -> "已取消".equals(text(all.getChildAt(0), R.id.tv_order_status)));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", crowdOrderStatus(unpaid));

        // delete; the row goes away
        all.getChildAt(0).findViewById(R.id.tv_delete_order).performClick();
        // Counts adapter items, which fall to one once the deleted order is dropped from the list.
        TestShop.idleUntil(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("gone", crowdOrderStatus(unpaid));
    }

    @Test
    public void orderDetailAndTheActionsOfPaidFundedAndShippedOrders() {
        newUser("13900140081");
        // Orders are placed as progressing, funded, then shipped; the list shows the newest first,
        // so shipped is row 0, funded row 1 and progressing row 2.
        int progressing = order("1", "201", 1);
        TestShop.server().markCrowdFundingPaid(progressing);
        // project 3 reaches its target of 300 with three shares of 100
        int funded = order("3", "204", 3);
        TestShop.server().markCrowdFundingPaid(funded);
        int shipped = order("1", "201", 1);
        TestShop.server().markCrowdFundingPaid(shipped);
        // The shipped order is marked paid before it is marked shipped.
        TestShop.server().markCrowdFundingShipped(shipped);

        CrowdFundingOrderActivity activity = openOrders();
        RecyclerView all = tab(activity, 0);
        // All three orders, each in a different state, must be on screen before their bars are
        // tapped.
        TestShop.idleUntil(() -> all.getChildCount() == 3);

        // progress: a paid order of a running project opens the project
        all.getChildAt(2).findViewById(R.id.tv_check_progress).performClick();
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrowdFundingCommodityDetailActivity.class.getName(), project.getComponent().getClassName());
        // The project id travels as the String extra "id_key".
        assertEquals("1", project.getStringExtra("id_key"));

        // urge: a funded order not yet shipped; the second reminder the same day says so
        all.getChildAt(1).findViewById(R.id.tv_urgent_delivery).performClick();
        assertEquals("Reminder sent to the seller", ShadowToast.getTextOfLatestToast());
        // Two seconds of main-looper time pass between the two reminder taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        all.getChildAt(1).findViewById(R.id.tv_urgent_delivery).performClick();
        assertEquals("You already sent a reminder today", ShadowToast.getTextOfLatestToast());

        // the shipped order's detail
        all.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrowdFundingOrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        CrowdFundingOrderDetailActivity detail = Robolectric.buildActivity(CrowdFundingOrderDetailActivity.class, detailIntent).setup().get();
        // The confirm-receipt button exists only once the shipped order's detail has loaded.
        TestShop.idleUntil(() -> detail.findViewById(R.id.tv_confirm_receipt) != null);
        // Project 1 is still running, so the shipped order's detail reports it as in progress.
        assertEquals("众筹中", text(detail.getWindow().getDecorView(), R.id.tv_crowd_progress));
        assertEquals("Consignee: Zhao Liu", text(detail.getWindow().getDecorView(), R.id.tv_consignee));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_order_sn).startsWith("Order no.: CF"));

        // express: there is no crowd-funding express route; it opens the order's detail again
        detail.findViewById(R.id.tv_check_express).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(CrowdFundingOrderDetailActivity.class.getName(), again.getComponent().getClassName());
        // The order id comes back as a String in "id_key".
        assertEquals(String.valueOf(shipped), again.getStringExtra("id_key"));

        // confirm receipt
        detail.findViewById(R.id.tv_confirm_receipt).performClick();
        TestShop.idleUntil(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming receipt moves the order to status "4" on the server.
        assertEquals("4", crowdOrderStatus(shipped));
    }

    @Test
    public void actionsOnAnOrderPaidMeanwhileShowTheServersReasonAndKeepTheList() {
        newUser("13900140082");
        // The order is unpaid when the list loads and is marked paid only afterwards, so the row
        // still offers pay and cancel.
        int id = order("1", "201", 1);
        CrowdFundingOrderActivity activity = openOrders();
        RecyclerView all = tab(activity, 0);
        TestShop.idleUntil(() -> all.getChildCount() == 1);
        TestShop.server().markCrowdFundingPaid(id);

        all.getChildAt(0).findViewById(R.id.tv_now_pay).performClick();
        // The server refuses to pay an order no longer unpaid, and its message is shown as a
        // toast.
        TestShop.idleUntil(() -> "订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
        all.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        TestShop.idleUntil(() -> "只有待付款的订单可以取消".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any pending main-looper work run before the row is read, so a reload would already
        // show on screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The row keeps its stale unpaid status, since neither refusal reloads the list.
        assertEquals("待付款", text(all.getChildAt(0), R.id.tv_order_status));
        assertEquals("1", crowdOrderStatus(id));
    }
}
