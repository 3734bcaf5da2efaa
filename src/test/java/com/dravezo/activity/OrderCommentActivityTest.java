/*
 * Drives two review flows end to end against the test shop server that TestShop reaches: a first
 * review filled in on the review screen, and an appended review opened from the order list. Each
 * test first brings an order to the received state. It creates or places the order, marks it paid
 * and shipped on the server, then finishes it with the user's token, and only then uses the review
 * entry points. Each screen is built by Robolectric from the intent the previous screen started,
 * and results are checked both in the UI and through the server's goods comment list.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A received order is reviewed from its detail screen, with a level, a text and a picture; the order list
 * then offers to append to the review, once.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    @Test
    public void receivedOrderIsReviewedWithLevelTextAndPicture() throws Exception {
        // A new user and a saved address are needed because the order create call takes the
        // address id that the address submit call returns.
        String token = TestShop.loginNewUser("13900000059");
        String addressId = TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", "Han Meimei",
                "mobile", "13900000059", "province", "广东省", "city", "深圳市", "areas", "南山区", "address", "科技园二路 2 号")
                .getAsJsonObject("result").get("id").getAsString();
        // a received order of goods 102: placed, then paid and shipped through the hooks, then finished
        int orderId = TestShop.call("wxapp.order.create.submit", "utoken", token, "addressid", addressId, "paytype", "21",
                "goods[0][goodsid]", "102", "goods[0][optionid]", "0", "goods[0][total]", "1")
                .getAsJsonObject("result").get("orderid").getAsInt();
        // The server hooks set paid and shipped directly, and the finish call then completes the
        // order, so the detail screen loads a received order that has a review action.
        TestShop.server().markPaid(orderId);
        TestShop.server().markShipped(orderId);
        TestShop.call("wxapp.order.op.finish", "utoken", token, "id", String.valueOf(orderId));

        // The detail gets the order id under the key it reads, and the review button exists only
        // once the order has loaded, hence the wait before clicking it.
        Intent detailIntent = new Intent().putExtra("order_id_key", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TestShop.idleUntil(() -> detail.findViewById(R.id.tv_evaluated) != null);
        detail.findViewById(R.id.tv_evaluated).performClick();
        Intent commentIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), commentIntent.getComponent().getClassName());

        OrderCommentActivity activity = Robolectric.buildActivity(OrderCommentActivity.class, commentIntent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.ll_comment);
        // There is one review row per ordered goods line; this order has a single line of goods
        // 102, so exactly one row is expected.
        TestShop.idleUntil(() -> rows.getChildCount() == 1);
        ((RadioButton) rows.getChildAt(0).findViewById(R.id.rb_middle)).setChecked(true);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_content)).setText("还行");

        // add a picture: the add slot asks for storage, then the gallery answers with a file
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted before the click so that the first image slot goes on to
        // the gallery pick instead of asking for permission.
        RecyclerView images = rows.getChildAt(0).findViewById(R.id.rv_images);
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A three-byte temp file serves as the picked image; its file name is later matched
        // against the end of the stored image path.
        File picture = File.createTempFile("comment", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Returning the file's URI as the pick result adds it to the row, and two adapter items
        // then mean the add slot plus the one picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestShop.idleUntil(() -> images.getAdapter().getItemCount() == 2);

        // The screen finishes only after the server has answered the submit, so the toast is read
        // once isFinishing turns true.
        activity.findViewById(R.id.btn_submit_comment).performClick();
        TestShop.idleUntil(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The test takes the first entry of goods 102's comment list to be this review.
        JsonObject comment = TestShop.call("wxapp.goods.detail.get_comment_list", "id", "102")
                .getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("还行", comment.get("content").getAsString());
        // Checking the middle radio button on the row is what the server stores as level 3.
        assertEquals(3, comment.get("level").getAsInt());
        assertEquals(1, comment.getAsJsonArray("images").size());
        assertTrue(comment.getAsJsonArray("images").get(0).getAsString().endsWith(picture.getName()));
    }

    @Test
    public void listOffersAnAppendAfterTheFirstReviewAndNothingAfterThat() {
        // Here the first review goes in through the API with level 5, so the order list already
        // counts one review when it opens.
        String token = TestShop.loginNewUser("13900120059");
        int orderId = TestShop.placeOrder(token, "13900120059", "103");
        TestShop.server().markPaid(orderId);
        TestShop.server().markShipped(orderId);
        TestShop.call("wxapp.order.op.finish", "utoken", token, "id", String.valueOf(orderId));
        TestShop.call("wxapp.order.comment.submit", "utoken", token, "orderid", String.valueOf(orderId),
                "comments[0][goodsid]", "103", "comments[0][optionid]", "0", "comments[0][level]", "5",
                "comments[0][content]", "壶很好看");

        // After a first review the not-evaluated tab still lists the order, and its review action
        // is labelled for appending.
        MyOrderActivity orders = TestShop.openOrders(R.id.ll_not_evaluated);
        RecyclerView list = TestShop.shownOrders(orders);
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        TextView evaluate = list.getChildAt(0).findViewById(R.id.tv_evaluated);
        assertEquals("Add review", evaluate.getText().toString());
        evaluate.performClick();
        Intent commentIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), commentIntent.getComponent().getClassName());

        OrderCommentActivity activity = Robolectric.buildActivity(OrderCommentActivity.class, commentIntent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.ll_comment);
        TestShop.idleUntil(() -> rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_content)).setText("用了一个月，不漏水");
        activity.findViewById(R.id.btn_submit_comment).performClick();
        TestShop.idleUntil(activity::isFinishing);
        assertEquals("追加评价成功", ShadowToast.getTextOfLatestToast());

        // The list is scanned instead of indexed so that no ordering is relied on; only an entry
        // that carries both the first text and the appended text sets the flag.
        boolean appended = false;
        for (JsonElement c : TestShop.call("wxapp.goods.detail.get_comment_list", "id", "103")
                .getAsJsonObject("result").getAsJsonArray("list")) {
            appended |= c.getAsJsonObject().get("content").getAsString().equals("壶很好看")
                    && c.getAsJsonObject().get("append_content").getAsString().equals("用了一个月，不漏水");
        }
        assertTrue(appended);
        // The tab is reopened after the append: the order is still listed but its review action is
        // gone, so only one append is offered.
        RecyclerView again = TestShop.shownOrders(TestShop.openOrders(R.id.ll_not_evaluated));
        TestShop.idleUntil(() -> again.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.tv_evaluated).getVisibility());
    }
}
