/*
 * Tests CommodityDetailActivity, the goods screen: its content and comment tabs, the spec popup
 * behind both add-to-cart and buy-now, collecting, and its links to the shop and the cart. The
 * package-private static helpers build the screen, read view text, wait out the one-second
 * double-click guard and fetch the showing popup. build lays the screen out before the server's
 * answer is let through, while contentThatComesBeforeItsPageShowsInIt covers data arriving before
 * the pages exist. Each test that needs an account logs in its own user and checks views, toasts,
 * started intents and the server.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;
import com.dravezo.fragment.ClazzFragment;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Goods detail with its comments, the spec popup, cart, buy now, collect, shop and cart. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    /** Builds the detail from the intent its entry started, laid out before the server's answer comes. */
    static CommodityDetailActivity build(Intent intent) {
        // holdAnswers wraps setup so the views exist before any answer is applied. That is the
        // order a real device usually sees.
        CommodityDetailActivity detail = TestShop.server().holdAnswers(
                () -> Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get());
        TextView name = detail.findViewById(R.id.tv_commodity_name);
        // A filled goods name is the sign that the detail answer has been shown.
        TestShop.idleUntil(() -> name.length() > 0);
        return detail;
    }

    /** The detail as CommodityDetailActivity.startTo opens it (from lists, shops, search, collections). */
    static CommodityDetailActivity open(String goodsId) {
        // Builds the same explicit intent that the app's entry points use, carrying the goods id
        // as detail_id_key.
        return build(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
                .putExtra("detail_id_key", goodsId));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Looking up from the window's decor view finds views anywhere in the screen's window.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Lets the app's double-click guard (one second) pass before the same view is clicked again. */
    static void waitASecond() {
        // 1100 ms is just over the one-second guard, so the next press of the same view is
        // accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the latest popup is not showing, instead of letting the test click
        // views that aren't on screen.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void goodsFromTheCategoryListShowsItsDetailAndComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_clazz);
        // The fragment is found by type among the manager's fragments rather than by a tag.
        ClazzFragment clazz = (ClazzFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClazzFragment).findFirst().get();
        RecyclerView second = clazz.getView().findViewById(R.id.rv_second_category);
        // Child 1 is clicked, so at least two category rows must be laid out.
        TestShop.idleUntil(() -> second.getChildCount() > 1);
        second.getChildAt(1).performClick(); // 戒指
        CommodityListActivity list = Robolectric.buildActivity(CommodityListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView goods = list.findViewById(R.id.rv_commodity);
        TestShop.idleUntil(() -> goods.getChildCount() > 0);
        goods.getChildAt(0).performClick();
        CommodityDetailActivity detail = build(shadowOf(list).getNextStartedActivity());

        assertEquals("足金戒指", text(detail, R.id.tv_commodity_name));
        assertEquals("¥199.00", text(detail, R.id.tv_shop_price));
        assertEquals("¥249.00", text(detail, R.id.tv_cost_price));
        // stock and sales follow the orders placed so far
        assertTrue(text(detail, R.id.tv_in_stock).matches("Stock: \\d+ 件"));
        assertTrue(text(detail, R.id.tv_commodity_sale).matches("Sold: \\d+ 件"));
        // The gallery starts on its first image of two, which matches the pager's page count.
        assertEquals("1/2", text(detail, R.id.tv_gallery_indicator));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_gallery)).getAdapter().getCount());
        assertEquals("金角小店", text(detail, R.id.tv_name));
        LinearLayout params = detail.findViewById(R.id.ll_attr_group);
        // Each attribute row tab-joins a name with its value.
        assertEquals("材质:\t足金", text(params.getChildAt(0), R.id.tv_attr));

        // the comments, split by level into tabs
        TabLayout levels = detail.findViewById(R.id.tab_level);
        // Comments come in a separate answer, so the test waits on the first tab's label, which is
        // a level name and a count on two lines. String.valueOf keeps the check working while the
        // label is still null.
        TestShop.idleUntil(() -> "全部\n2".equals(String.valueOf(levels.getTabAt(0).getText())));
        assertEquals("好评\n1", levels.getTabAt(1).getText().toString());
        assertEquals("中评\n1", levels.getTabAt(2).getText().toString());
        assertEquals("差评\n0", levels.getTabAt(3).getText().toString());
        ViewPager pages = detail.findViewById(R.id.vp_comment);
        // Pager pages line up with the tabs: page 1 holds the good comments and page 3 the bad
        // ones. Page 3 shows its empty image because its count is 0.
        RecyclerView good = pages.getChildAt(1).findViewById(R.id.rv_comment);
        assertEquals(1, good.getAdapter().getItemCount());
        assertEquals("小王", text(good.getChildAt(0), R.id.tv_name));
        assertEquals("做工很好，尺码合适。", text(good.getChildAt(0), R.id.tv_content));
        assertEquals("谢谢支持！", text(good.getChildAt(0), R.id.tv_reply_content));
        assertEquals(View.VISIBLE, pages.getChildAt(3).findViewById(R.id.iv_comment_list_null).getVisibility());
    }

    /** An answer that comes before the pager has made its pages shows once they are made. */
    @Test
    public void contentThatComesBeforeItsPageShowsInIt() {
        ActivityController<CommodityDetailActivity> controller = Robolectric.buildActivity(CommodityDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("detail_id_key", "101")).create();
        TextView name = controller.get().findViewById(R.id.tv_commodity_name);
        TestShop.idleUntil(() -> name.length() > 0);
        // Both the detail and the comment answers are applied before start, so the views built
        // afterwards must pick up data already stored.
        TestShop.idleUntilAnswered(); // the comments too
        CommodityDetailActivity detail = controller.start().resume().visible().get();
        // The content container appears only after the screen is made visible and laid out.
        TestShop.idleUntil(() -> detail.findViewById(R.id.ll_container) != null);
        ViewGroup container = detail.findViewById(R.id.ll_container);
        // The description is loaded into the first WebView of the container with
        // loadDataWithBaseURL, and must contain the seeded text.
        assertTrue(shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("足金 999，附证书。"));
        assertEquals("材质:\t足金", text(((LinearLayout) detail.findViewById(R.id.ll_attr_group)).getChildAt(0), R.id.tv_attr));
        TabLayout levels = detail.findViewById(R.id.tab_level);
        TestShop.idleUntil(() -> "全部\n2".equals(String.valueOf(levels.getTabAt(0).getText())));
    }

    @Test
    public void popupAsksForASpecKeepsToItsStockThenAddsToCartAndBuysNow() {
        String token = TestShop.loginNewUser("13900110001");
        CommodityDetailActivity detail = open("101");

        detail.findViewById(R.id.btn_add_cart).performClick();
        View popup = popup();
        popup.findViewById(R.id.tv_attr_confirm).performClick();
        // Confirming before any spec is picked gives a toast and leaves the popup open.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

        popup.findViewById(1002).performClick(); // size M: 209.00
        // Picking the option updates the popup's price to that spec's price.
        assertEquals("¥209.00", text(popup, R.id.tv_attr_price));
        // The stock figure is read from the popup by cutting off the "Stock: " prefix.
        String stock = text(popup, R.id.tv_attr_stock).substring("Stock: ".length());
        // Plus is pressed stock + 1 times, one more than the stock. With a stock of 5 the six
        // presses leave the count at 5, since the count stops at the stock.
        for (int i = 0; i <= Integer.parseInt(stock); i++) {
            popup.findViewById(R.id.tv_calculator_plus).performClick();
        }
        assertEquals(stock, text(popup, R.id.tv_calculator_num)); // no more than in stock
        // Confirm was pressed once already, so the guard must pass before the second press counts.
        waitASecond();
        popup.findViewById(R.id.tv_attr_confirm).performClick();
        TestShop.idleUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen-spec line tab-joins the spec name and the quantity, and the detail price
        // follows the chosen spec.
        assertEquals("M\t\t" + stock + "件", text(detail, R.id.tv_choose_name));
        assertEquals("¥209.00", text(detail, R.id.tv_shop_price));
        // The server's cart groups rows by shop id, so row 0 under "1" is this goods with option
        // 502 and the full quantity.
        JsonObject row = TestShop.call("wxapp.member.cart.getNewCart", "utoken", token)
                .getAsJsonObject("result").getAsJsonArray("1").get(0).getAsJsonObject();
        assertEquals("502", row.get("optionid").getAsString());
        assertEquals(stock, row.get("total").getAsString());

        // with the spec chosen, buy now goes straight to checkout for that goods, option and quantity
        detail.findViewById(R.id.btn_buy_now).performClick();
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityOrderPayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(101, checkout.getIntExtra("commodity_order_pay_id_key", 0));
        assertEquals(502, checkout.getIntExtra("commodity_order_pay_optionid_key", 0));
        assertEquals(Integer.parseInt(stock), checkout.getIntExtra("commodity_order_pay_num_key", 0));
        // A from-cart flag of 0 marks a direct purchase; -1 as the default makes a missing extra
        // fail the check.
        assertEquals(0, checkout.getIntExtra("commodity_order_pay_from_cart_key", -1));
    }

    @Test
    public void cartAndBuyNowNeedALoginAndGoodsInStock() {
        UserConfig.Companion.getInstance().logout();
        CommodityDetailActivity detail = open("104"); // no specs, sold out
        detail.findViewById(R.id.btn_add_cart).performClick();
        // Logged out, add-to-cart starts LoginActivity instead of opening the popup.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        String token = TestShop.loginNewUser("13900110002");
        // Waits past the guard so the press on buy-now after login is not swallowed.
        waitASecond();
        detail.findViewById(R.id.btn_buy_now).performClick();
        popup().findViewById(R.id.tv_attr_confirm).performClick();
        // With no spec to pick and nothing in stock, confirming only shows the out-of-stock toast.
        // Nothing is started and the server's cart stays empty.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertEquals(0, TestShop.call("wxapp.member.cart.getNewCart", "utoken", token).getAsJsonObject("result").size());
    }

    @Test
    public void collectThenUncollect() {
        String token = TestShop.loginNewUser("13900110003");
        CommodityDetailActivity detail = open("102");
        ImageView icon = detail.findViewById(R.id.iv_collect);

        detail.findViewById(R.id.ll_collect).performClick();
        TestShop.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once collected, the heart icon takes the accent tint and the server's favourites list
        // holds the goods.
        assertEquals(ContextCompat.getColor(detail, R.color.colorAccent), icon.getImageTintList().getDefaultColor());
        assertEquals(1, TestShop.call("wxapp.member.favorite", "utoken", token, "page", "1").getAsJsonArray("result").size());

        waitASecond();
        detail.findViewById(R.id.ll_collect).performClick();
        TestShop.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // After uncollecting, the icon goes back to opaque black and the favourites list is empty.
        assertEquals(0xff000000, icon.getImageTintList().getDefaultColor());
        assertEquals(0, TestShop.call("wxapp.member.favorite", "utoken", token, "page", "1").getAsJsonArray("result").size());
    }

    @Test
    public void goodsDetailOpensItsShopAndTheCart() {
        String token = TestShop.loginNewUser("13900110004");
        // Seeds the cart with two of goods 103 so the cart screen has rows to show.
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "103", "optionid", "0", "total", "2");
        CommodityDetailActivity detail = open("103");

        detail.findViewById(R.id.tv_enter).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The enter-shop link passes the goods' shop id, here 2, as merchant_id_key.
        assertEquals("2", shop.getStringExtra("merchant_id_key"));

        // the cart as its own screen, with a back button
        detail.findViewById(R.id.toolbar).findViewById(R.id.tv_tool).performClick();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rv_shopping_cart);
        // Two rows: the shop header and the one goods row.
        TestShop.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("好家居", text(rows.getChildAt(0), R.id.tv_shop_name));
        assertEquals("陶瓷茶壶", text(rows.getChildAt(1), R.id.tv_title));
        // The total covers the seeded quantity of 2.
        assertEquals("Total: ¥118.00", text(cart, R.id.tv_total_price));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_back).getVisibility());
        cart.findViewById(R.id.tv_back).performClick();
        // Back finishes only the cart screen, and the goods detail underneath stays open.
        assertTrue(cart.isFinishing());
        assertFalse(detail.isFinishing());
    }
}
