package com.dravezo.fragment;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J40-J42: the cart tab shows what the user put in the cart, follows a quantity change and a removal. */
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
        View cart = main.getSupportFragmentManager().findFragmentByTag("fragment_tag_shopping_cart").getView();
        RecyclerView list = cart.findViewById(R.id.rv_shopping_cart);
        TextView total = cart.findViewById(R.id.tv_total_price);
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥198.00"));
        // shop header + one goods row
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("银项链", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_plus).performClick();
        TestShop.idleUntil(() -> total.getText().toString().equals("Total: ¥297.00"));
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        TestShop.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Total: ¥0.00", total.getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.iv_shopping_cart_null).getVisibility());
    }
}
