/*
 * Drives the crowd-funding flow through its screens under Robolectric, against the test server
 * reached through TestShop. openCrowdFunding starts MainActivity, waits for the home banner,
 * clicks its second page and builds CrowdFundingActivity from the intent that click recorded. Each
 * later screen is built the same way, from the intent taken with
 * shadowOf(...).getNextStartedActivity() after a click. Views that server answers fill are read
 * only after TestShop.idleUntil has seen them appear. The first test follows one project from the
 * list through collecting, a logged-out confirm, the order preview and an unpaid payment result,
 * and the second checks that an ended project cannot be supported.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.bean.Login;
import com.dravezo.config.UserConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** From the home banner to a crowd-funding project, its tiers, collecting it and supporting it. */
@RunWith(RobolectricTestRunner.class)
public class CrowdFundingActivityTest {

    /** From the app's start: the home banner's crowd-funding page opens the crowd-funding screen. */
    private static CrowdFundingActivity openCrowdFunding() {
        // The server is set up before MainActivity, since MainActivity's setup starts the home
        // screen whose rows the wait below needs.
        TestShop.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_index);
        // The banner sits in the second row of the home list, so the wait needs at least two rows
        // and a bannerView inside row 1.
        TestShop.idleUntil(() -> home.getChildCount() > 1 && home.getChildAt(1).findViewById(R.id.bannerView) != null);
        // seed: the second banner page links to /packageA/pages/CrowdFunding/index
        ViewPager banner = (ViewPager) ((ViewGroup) home.getChildAt(1).findViewById(R.id.bannerView)).getChildAt(0);
        // Both banner pages must be laid out before child 1 can be clicked.
        TestShop.idleUntil(() -> banner.getChildCount() == 2);
        banner.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent the click recorded; if the click started nothing
        // it returns null and the next line fails.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CrowdFundingActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from that same intent, so whatever the banner put in it reaches
        // CrowdFundingActivity.
        return Robolectric.buildActivity(CrowdFundingActivity.class, intent).setup().get();
    }

    /**
     * Casts the view found under root to TextView, so an id of any other view type throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerOpensCrowdFundingAndAProjectIsCollectedAndSupported() {
        // The returned token is passed to every member, collect and order call below.
        String token = TestShop.loginNewUser("13900140075");
        // is_default 1 makes this the address the order preview later shows.
        TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", "Wang Wu", "mobile", "13900140075",
                "province", "广东省", "city", "深圳市", "areas", "福田区", "address", "福华路 5 号", "is_default", "1");
        // other tests support project 1 too, so its figures are read from the server
        JsonObject project = TestShop.call("wxapp.crowdFunding.goods.detail", "goodsid", "1").getAsJsonObject("result").getAsJsonObject("goods");
        // The first tier's count and total give the remaining shares checked on the detail screen.
        JsonObject firstTier = project.getAsJsonArray("items").get(0).getAsJsonObject();

        // banner, hot projects with their progress, one tab per category with its projects
        CrowdFundingActivity crowd = openCrowdFunding();
        RecyclerView hot = crowd.findViewById(R.id.rv_recommend);
        // the category pages exist once the answer has come
        RecyclerView[] grid = new RecyclerView[1];
        // grid is a one-slot array because the lambda can only capture effectively final locals;
        // assigning inside the condition picks up the category list once its page is inflated.
        TestShop.idleUntil(() -> hot.getChildCount() == 1
                && (grid[0] = crowd.findViewById(R.id.rv_category)) != null && grid[0].getChildCount() == 1);
        assertEquals("生肖金吊坠", text(hot.getChildAt(0), R.id.tv_title));
        // Progress is orderprice / price * 100, cut to a whole number by the int cast: 199 of 300
        // gives 66.33 and so "66%".
        assertEquals((int) (project.get("orderprice").getAsDouble() / project.get("price").getAsDouble() * 100) + "%",
                text(hot.getChildAt(0), R.id.tv_progress));
        // One tab per category; the second tab holds the ended project used by the other test.
        assertEquals(2, ((TabLayout) crowd.findViewById(R.id.tab_category)).getTabCount());
        grid[0].getChildAt(0).performClick();
        Intent detailIntent = shadowOf(crowd).getNextStartedActivity();
        assertEquals(CrowdFundingCommodityDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The project id travels as the String extra "id_key".
        assertEquals("1", detailIntent.getStringExtra("id_key"));

        // the project with its tiers, the first one chosen
        CrowdFundingCommodityDetailActivity detail = Robolectric.buildActivity(CrowdFundingCommodityDetailActivity.class, detailIntent).setup().get();
        RadioGroup tiers = detail.findViewById(R.id.rg_attr_container);
        TestShop.idleUntil(() -> tiers.getChildCount() == 2);
        assertEquals("生肖金吊坠", text(detail.getWindow().getDecorView(), R.id.tv_commodity_name));
        // Child 1 is the second tier, priced 199.00; it is the tier chosen for the order below.
        assertEquals("¥199.00", ((TextView) tiers.getChildAt(1)).getText().toString());
        // Remaining shares are count minus total; a count of 100 with 3 taken would show
        // "剩余份数:97".
        assertEquals("剩余份数:" + (firstTier.get("count").getAsInt() - firstTier.get("total").getAsInt()),
                text(detail.getWindow().getDecorView(), R.id.tv_attr_count));
        assertTrue(detail.findViewById(R.id.btn_support).isEnabled());

        // collect, then uncollect
        detail.findViewById(R.id.ll_collect).performClick();
        // The collect answer comes back asynchronously, so the toast text is polled rather than
        // read at once.
        TestShop.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's collect list confirms the tap reached it, not only the toast.
        assertEquals(1, TestShop.call("wxapp.crowdFunding.goods.collectList", "utoken", token).getAsJsonArray("result").size());
        // Moves the main looper two seconds on, so the second tap does not come right on the heels
        // of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.ll_collect).performClick();
        TestShop.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestShop.call("wxapp.crowdFunding.goods.collectList", "utoken", token).getAsJsonArray("result").size());

        // the second tier, two of it; logged out, confirming asks for a login first
        tiers.getChildAt(1).performClick();
        // Support opens a popup window, which is found as the application's latest one.
        detail.findViewById(R.id.btn_support).performClick();
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One press of plus takes the quantity from 1 to 2, the value checked in the pay intent.
        popup.findViewById(R.id.tv_calculator_plus).performClick();
        // Logging out while the popup is open makes the confirm click start LoginActivity instead
        // of the pay screen.
        UserConfig.Companion.getInstance().logout();
        popup.findViewById(R.id.tv_attr_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Logs the same user back in with the token, so the second confirm goes on to payment.
        UserConfig.Companion.getInstance().insertLogin(new Login(token, "", ""));
        TestShop.click(popup.findViewById(R.id.tv_attr_confirm));
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CrowdFundingOrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The chosen quantity is passed as the int extra "extra_num_key"; the default 0 would show
        // it missing.
        assertEquals(2, payIntent.getIntExtra("extra_num_key", 0));

        // the order preview with the default address
        CrowdFundingOrderPayActivity pay = Robolectric.buildActivity(CrowdFundingOrderPayActivity.class, payIntent).setup().get();
        TestShop.idleUntil(() -> text(pay.getWindow().getDecorView(), R.id.tv_total_price).length() > 0
                && text(pay.getWindow().getDecorView(), R.id.tv_shipping).contains("福华路"));
        assertEquals("X2", text(pay.getWindow().getDecorView(), R.id.tv_num));
        // Two shares of the 199.00 tier: 2 × 199.00 = 398.00.
        assertEquals("合计：¥398.00", text(pay.getWindow().getDecorView(), R.id.tv_total_price));

        // pay now first asks for the phone permission; once granted, it places the order and starts the payment
        pay.findViewById(R.id.btn_pay_now).performClick();
        // Pay now first asks for READ_PHONE_STATE and places nothing until the answer.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(pay).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting through the shadow only changes the permission state, so the activity's
        // callback is called by hand with request code 3 and a granted result.
        pay.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        JsonObject[] order = new JsonObject[1];
        // Polls both the server for the user's first unpaid order and the log for the pay request
        // naming its id; the trailing comma in "orderid=1," keeps an order 1 from matching a log
        // line for order 12.
        TestShop.idleUntil(() -> {
            JsonArray mine = TestShop.call("wxapp.crowdFunding.order.orderList", "utoken", token, "status", "0").getAsJsonArray("result");
            order[0] = mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
            return order[0] != null && ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("r=wxapp.crowdFunding.order.pay")
                    && l.msg.contains("orderid=" + order[0].get("id").getAsString() + ",") && l.msg.contains("is_ali=0"));
        });
        // The order records the chosen second tier's title and the quantity of two.
        assertEquals("礼盒", order[0].get("optiontitle").getAsString());
        assertEquals("2", order[0].get("total").getAsString());

        // the payment does not complete here; an unpaid result (as WeChat reports a cancel) opens my unpaid orders
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dravezo.action.TYPE_WX_PAY").putExtra("extra_wx_pay_success_key", 3));
        // Runs the broadcast's handler on the main looper before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(CrowdFundingOrderActivity.class.getName(), orders.getComponent().getClassName());
        // -1 is the default when the extra is missing, so a match proves the unpaid tab was asked
        // for.
        assertEquals(CrowdFundingOrderActivity.PAGE_STATUS_UNPAID, orders.getIntExtra("page_position_key", -1));
        assertTrue(pay.isFinishing());
        // The order's status stays "0" because no payment was recorded.
        assertEquals("0", TestShop.call("wxapp.crowdFunding.order.orderList", "utoken", token, "status", "0")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void endedProjectCannotBeSupported() {
        CrowdFundingActivity crowd = openCrowdFunding();
        ((TabLayout) crowd.findViewById(R.id.tab_category)).getTabAt(1).select();
        // The pager lays out its second page only after the tab is selected, so the page can be
        // null until then.
        TestShop.idleUntil(() -> {
            View page = ((ViewPager) crowd.findViewById(R.id.vp_category)).getChildAt(1);
            return page != null && ((RecyclerView) page.findViewById(R.id.rv_category)).getChildCount() > 0;
        });
        RecyclerView grid = ((ViewPager) crowd.findViewById(R.id.vp_category)).getChildAt(1).findViewById(R.id.rv_category);
        // seed: 手作木茶盘 (2) ended two days ago
        assertEquals("手作木茶盘", text(grid.getChildAt(0), R.id.tv_title));
        grid.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(crowd).getNextStartedActivity();
        CrowdFundingCommodityDetailActivity detail = Robolectric.buildActivity(CrowdFundingCommodityDetailActivity.class, detailIntent).setup().get();
        // The ended project has a single tier, so one radio child marks the detail as loaded.
        TestShop.idleUntil(() -> ((RadioGroup) detail.findViewById(R.id.rg_attr_container)).getChildCount() == 1);
        assertEquals("已结束", text(detail.getWindow().getDecorView(), R.id.tv_hastime));
        // Both support buttons, on the screen and in the tier panel, are disabled for an ended
        // project.
        assertFalse(detail.findViewById(R.id.btn_support).isEnabled());
        assertFalse(detail.findViewById(R.id.tv_attr_support).isEnabled());
    }
}
