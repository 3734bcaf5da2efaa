/*
 * Puts goods into a new user's cart with a server call, opens the cart tab and follows the total
 * it shows. One test adds two of goods 102 at 99 each and checks 198, then a plus to 297, then a
 * removal down to an empty cart. The other adds goods from two shops, 99 + 2 × 59 = 217. It checks
 * that unselecting an item, a shop or everything moves the total and the select-all box, and that
 * the deselection reaches the server. It also checks that checkout refuses with a toast when
 * nothing is selected.
 */
package com.dravezo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart tab shows what the user put in the cart, follows a quantity change, a removal and the selection. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Test
    public void cartTabShowsItemAndTotalThenChangesQuantityAndRemoves() {
        String token = TestShop.loginNewUser("13912340002");
        // goods 102 (no specs, price 99) twice
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "102", "optionid", "0", "total", "2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_shopping_cart);
        // The fragment is looked up by its tag after the tab switch, so it has to exist by then.
        View cart = main.getSupportFragmentManager().findFragmentByTag("fragment_tag_shopping_cart").getView();
        RecyclerView list = cart.findViewById(R.id.rv_shopping_cart);
        TextView total = cart.findViewById(R.id.tv_total_price);
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥198.00"));
        // shop header + one goods row
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("银项链", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_plus).performClick();
        // One more at 99 gives 3 × 99 = 297.
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥297.00"));
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Total: ¥0.00", total.getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.iv_shopping_cart_null).getVisibility());
    }

    @Test
    public void selectingItemsAndShopsMovesTheTotalAndCheckoutNeedsASelection() {
        String token = TestShop.loginNewUser("13900110005");
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "102", "optionid", "0", "total", "1");
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "103", "optionid", "0", "total", "2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_shopping_cart);
        View cart = main.getSupportFragmentManager().findFragmentByTag("fragment_tag_shopping_cart").getView();
        RecyclerView list = cart.findViewById(R.id.rv_shopping_cart);
        TextView total = cart.findViewById(R.id.tv_total_price);
        CheckBox all = cart.findViewById(R.id.cb_all);
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥217.00") && list.getChildCount() == 4);
        // Both goods come back selected, so select-all is checked once they load.
        assertTrue(all.isChecked());

        // rows: shop 1, 银项链 (99), shop 2, 陶瓷茶壶 (2 x 59)
        list.getChildAt(1).findViewById(R.id.cb_select).performClick();
        // Unselecting 银项链 leaves 2 × 59 = 118, and since it was shop 1's only item, that shop's
        // box clears too.
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥118.00"));
        assertFalse(all.isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_shop)).isChecked());
        list.getChildAt(2).findViewById(R.id.cb_shop).performClick();
        // Unticking shop 2's box unselects its goods, so nothing is selected and the total is 0.
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥0.00"));
        // The cart is read back from the server, where result is keyed by merchant id; shop 2's
        // goods report selected "0", so the change was saved there.
        assertEquals("0", TestShop.call("wxapp.member.cart.getNewCart", "utoken", token)
                .getAsJsonObject("result").getAsJsonArray("2").get(0).getAsJsonObject().get("selected").getAsString());
        cart.findViewById(R.id.btn_settle).performClick();
        assertEquals("Please select the items to check out", ShadowToast.getTextOfLatestToast());
        // Null shows that the refused checkout started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Select-all reselects every item and brings the total back to 217.
        all.performClick();
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥217.00"));
        assertTrue(all.isChecked());
    }
}
