/*
 * Requests refunds from order cards and checks the local validation, the picture upload and the
 * stored request, plus the case where the server refuses. openRefund is the shared path: it opens
 * the given tab, clicks refund on its single card, builds the refund screen from the started
 * intent, and waits until the order's goods row is shown. The first test goes through the
 * empty-reason check, the image pick, the submit and a read-back through the order detail API. The
 * second makes the server refuse because another request was made after the screen opened.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** A refund is requested from an order card, with a reason and a picture (uploaded). */
@RunWith(RobolectricTestRunner.class)
public class RequestRefundActivityTest {

    @BeforeClass
    public static void startServer() {
        // Calls TestShop.server() once before any test of this class runs.
        TestShop.server();
    }

    /** Opens the refund screen from the only card on the tab of entryId and waits for the order. */
    private static RequestRefundActivity openRefund(int entryId) {
        MyOrderActivity orders = TestShop.openOrders(entryId);
        RecyclerView list = TestShop.shownOrders(orders);
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_refund_money).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(RequestRefundActivity.class.getName(), intent.getComponent().getClassName());
        RequestRefundActivity refund = Robolectric.buildActivity(RequestRefundActivity.class, intent).setup().get();
        // Waiting for one goods row means the order has loaded into the screen before the test
        // reads the price or submits.
        TestShop.idleUntil(() -> ((RecyclerView) refund.findViewById(R.id.rv_commodity)).getAdapter().getItemCount() == 1);
        return refund;
    }

    @Test
    public void refundIsRequestedWithAReasonAndAPicture() throws Exception {
        String token = TestShop.loginNewUser("13900120054");
        int orderId = TestShop.placeOrder(token, "13900120054", "103");
        TestShop.server().markPaid(orderId);

        RequestRefundActivity refund = openRefund(R.id.ll_not_shipped);
        // The amount shown is the order's 59 formatted with two decimals.
        assertEquals("Refund amount: ¥59.00", ((TextView) refund.findViewById(R.id.tv_price)).getText().toString());
        // A submit without a reason is stopped locally with a toast, before any request.
        refund.findViewById(R.id.btn_submit_request).performClick();
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast());

        // The permission is granted so that clicking the first image slot opens the gallery pick.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = refund.findViewById(R.id.rv_images);
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(refund).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("refund", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(refund).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Two adapter items mean the add slot plus the one picked picture.
        TestShop.idleUntil(() -> images.getAdapter().getItemCount() == 2);
        ((EditText) refund.findViewById(R.id.et_reason)).setText("尺寸不合适");
        // The clock moves two seconds so that the second submit click is not close in time to the
        // first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        refund.findViewById(R.id.btn_submit_request).performClick();
        TestShop.idleUntil(refund::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

        JsonObject order = TestShop.call("wxapp.order.detail", "utoken", token, "id", String.valueOf(orderId))
                .getAsJsonObject("result");
        // The stored refund state, reason, rtype and image are read back; an image path ending in
        // the temp file's name shows that this file was uploaded.
        assertEquals("1", order.get("refundstate").getAsString());
        JsonObject request = order.getAsJsonObject("refund");
        assertEquals("尺寸不合适", request.get("reason").getAsString());
        assertEquals("0", request.get("rtype").getAsString());
        assertTrue(request.getAsJsonArray("imgs").get(0).getAsString().endsWith(picture.getName()));
    }

    @Test
    public void refusedRequestClosesTheWaitAndKeepsTheScreen() {
        String token = TestShop.loginNewUser("13900120064");
        int orderId = TestShop.placeOrder(token, "13900120064", "103");
        TestShop.server().markPaid(orderId);
        TestShop.server().markShipped(orderId);

        RequestRefundActivity refund = openRefund(R.id.ll_unreceived);
        // meanwhile a request was made elsewhere
        TestShop.call("order.refund.apply", "utoken", token, "id", String.valueOf(orderId), "price", "59", "reason", "坏了");
        ((EditText) refund.findViewById(R.id.et_reason)).setText("坏了");
        refund.findViewById(R.id.btn_submit_request).performClick();
        // The latest dialog right after the click is the wait shown during the request; it closes
        // on the refusal while the activity keeps running.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        TestShop.idleUntil(() -> !wait.isShowing());
        assertFalse(refund.isFinishing());
    }
}
