/*
 * Drives WXPayEntryActivity with payment answers packed the way the WeChat SDK hands them to the
 * app, and checks the toast, the package-scoped broadcast and whether the screen finishes for each
 * result code. A second test runs a checkout against TestShop's server: it places an unpaid order
 * and opens that order's detail screen. It then marks the order paid through the server's test
 * hook and feeds a success answer. It checks that the pay screen moves on to the order list and
 * the detail screen shows the paid status. The server is started once before either test.
 */
package com.privelor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.CommodityOrderPayActivity;
import com.dravezo.activity.MyOrderActivity;
import com.dravezo.activity.OrderDetailActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** WeChat's answers to a payment reach WXPayEntryActivity, which tells the order screens. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /** An answer as WeChat hands it to the app: a PayResp with the SDK's own message checksum. */
    static Intent weChatAnswer(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        Bundle answer = new Bundle();
        // toBundle stores the response's fields in the bundle that becomes the intent's extras.
        resp.toBundle(answer);
        String content = "weixin://pay";
        int sdkVersion = 0x27000D00;
        // Besides the response, the extras carry the message fields around it: content, SDK
        // version, sending package, checksum and token. Content and sdkVersion are held in locals
        // because the checksum call takes them again.
        answer.putString(ConstantsAPI.CONTENT, content);
        answer.putInt(ConstantsAPI.SDK_VERSION, sdkVersion);
        answer.putString(ConstantsAPI.APP_PACKAGE, "com.tencent.mm");
        answer.putByteArray(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer);
    }

    /**
     * setup() takes the activity through create, start and resume, so the answer in its intent has
     * been handled by the time the activity is returned.
     */
    static WXPayEntryActivity answer(int errCode, String errStr) {
        return Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(errCode, errStr)).setup().get();
    }

    @Test
    public void successFailureAndCancelAreToastedAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row is result code, errStr, expected toast and expected extra. So 0 toasts 支付成功 and
        // sends 1; -1 toasts its own errStr (签名错误) and sends 2; -2 toasts 取消支付 and sends 3.
        String[][] cases = {{"0", "", "支付成功", "1"}, {"-1", "签名错误", "签名错误", "2"}, {"-2", "", "取消支付", "3"}};
        for (String[] c : cases) {
            WXPayEntryActivity entry = answer(Integer.parseInt(c[0]), c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Broadcasts pile up over the loop, so only the last one belongs to this answer.
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent broadcast = sent.get(sent.size() - 1);
            assertEquals("com.dravezo.action.TYPE_WX_PAY", broadcast.getAction());
            // The broadcast is limited to the com.privelor package; 0 is only the default when the
            // extra is missing, so any case that sent no value would fail.
            assertEquals("com.privelor", broadcast.getPackage());
            assertEquals(Integer.parseInt(c[3]), broadcast.getIntExtra("extra_wx_pay_success_key", 0));
            assertTrue(entry.isFinishing());
        }
        // any other code (here -3) is not handled: no broadcast, the screen stays open
        int before = shadowOf(app).getBroadcastIntents().size();
        WXPayEntryActivity pending = answer(-3, "");
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
        assertFalse(pending.isFinishing());
    }

    @Test
    public void theOrderScreensFollowWeChatsAnswer() {
        // A fresh user with a default address, so the checkout screen has a consignee to show.
        String token = TestShop.loginNewUser("13900110020");
        TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", "李雷", "mobile", "13900110020",
                "province", "广东省", "city", "深圳市", "areas", "福田区", "address", "华强北 3 号", "is_default", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // checkout with WeChat Pay (the default): without WeChat installed no request leaves the app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityOrderPayActivity.class)
                .putExtra("commodity_order_pay_id_key", 103).putExtra("commodity_order_pay_num_key", 1);
        CommodityOrderPayActivity pay = Robolectric.buildActivity(CommodityOrderPayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.tv_real_price);
        TextView consignee = pay.findViewById(R.id.tv_consignee);
        // Clicking before both views fill would act on a checkout that has not loaded; endsWith
        // allows text ahead of the name in the consignee view.
        TestShop.idleUntil(() -> price.length() > 0 && consignee.getText().toString().endsWith("李雷"));
        pay.findViewById(R.id.btn_pay_now).performClick();
        // Polls until an unpaid order exists. The server lists orders newest first, keyed by
        // position on the page, so key 0 is the order just placed.
        TestShop.idleUntil(() -> TestShop.call("wxapp.order", "utoken", token, "page", "1", "status", "0")
                .getAsJsonObject("result").has("0"));
        String orderId = TestShop.call("wxapp.order", "utoken", token, "page", "1", "status", "0")
                .getAsJsonObject("result").getAsJsonObject("0").get("id").getAsString();
        // The pay screen is still open at this point; it only finishes once the success answer
        // arrives below.
        assertFalse(pay.isFinishing());

        // the order's own screen pays it again: it listens for the answer
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                        .putExtra("order_id_key", Integer.parseInt(orderId))).setup().get();
        TextView status = detail.findViewById(R.id.tv_order_status);
        // Waits until the detail screen shows the unpaid status (等待买家付款) before paying from it.
        TestShop.idleUntil(() -> status.getText().toString().equals("等待买家付款"));
        detail.findViewById(R.id.tv_now_pay).performClick();

        // WeChat reports it paid (a test alone may do so, and mark the order paid on the server)
        TestShop.server().markPaid(Integer.parseInt(orderId));
        answer(0, "");
        // The success broadcast reaches the still-open pay screen, which finishes and opens
        // MyOrderActivity at page position 1.
        assertTrue(pay.isFinishing());
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("page_position_key", -1));
        // The detail screen, which also listens, ends up showing 等待卖家发货 once it reads the paid
        // order.
        TestShop.idleUntil(() -> status.getText().toString().equals("等待卖家发货"));
    }
}
