/*
 * Checks the personal centre for a user who owns an approved shop, where the enter-business entry
 * becomes a link to that shop. It then checks the login gate: each of fifteen entries, clicked
 * while logged out, must start the login screen, and after a login the same entries must start
 * their own screens. The entries and screens arrays are paired by index, and the six order entries
 * also carry the order page to open.
 */
package com.dravezo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.AccountInfoActivity;
import com.dravezo.activity.AddressManagementActivity;
import com.dravezo.activity.BusinessDetailActivity;
import com.dravezo.activity.CouponActivity;
import com.dravezo.activity.CrowdFundingOrderActivity;
import com.dravezo.activity.EnterBusinessActivity;
import com.dravezo.activity.LoginActivity;
import com.dravezo.activity.MainActivity;
import com.dravezo.activity.MerchantManagementActivity;
import com.dravezo.activity.MyCollectionActivity;
import com.dravezo.activity.MyOrderActivity;
import com.dravezo.activity.SettingActivity;
import com.dravezo.config.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The personal centre of a user with a shop; the login gate on each of its entries. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    @Before
    public void loggedOut() {
        TestShop.server();
        UserConfig.Companion.getInstance().logout();
    }

    @Test
    public void loggedInWithAShopShowsTheNicknameAndMyShop() {
        String phone = "13900090006";
        String token = TestShop.loginNewUser(phone);
        TestShop.call("wxapp.shop.register", "utoken", token, "merchname", "Shop 6", "salecate", "rings",
                "desc", "d", "realname", "R", "mobile", phone, "address", "A", "uname", "u6", "upass", "p6");
        // approveMerchant returns the new shop's id, and the centre has to pass it on as a string
        // extra.
        String shopId = String.valueOf(TestShop.server().approveMerchant(phone));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View centre = TestShop.personalCentre(main);
        TextView shop = centre.findViewById(R.id.tv_enter_business);
        // The label becomes 我的店铺 only after the centre has loaded the user's shop.
        TestShop.idleUntil(() -> shop.getText().toString().equals("我的店铺"));
        assertEquals(phone, ((TextView) centre.findViewById(R.id.tv_account)).getText().toString());

        centre.findViewById(R.id.ll_enter_business).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shopId, next.getStringExtra("merchant_id_key"));
    }

    @Test
    public void eachEntryOpensTheLoginScreenWhenLoggedOutAndItsScreenAfterLogin() {
        int[] entries = {R.id.tv_setting, R.id.tv_more_orders, R.id.ll_unpaid, R.id.ll_not_shipped,
                R.id.ll_unreceived, R.id.ll_not_evaluated, R.id.ll_refund_money, R.id.ll_account,
                R.id.ll_account_information, R.id.ll_my_collection, R.id.ll_enter_business, R.id.ll_coupon,
                R.id.ll_address_management, R.id.ll_merchant_management, R.id.ll_crowd_funding};
        Class<?>[] screens = {SettingActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                AccountInfoActivity.class, AccountInfoActivity.class, MyCollectionActivity.class,
                EnterBusinessActivity.class, CouponActivity.class, AddressManagementActivity.class,
                MerchantManagementActivity.class, CrowdFundingOrderActivity.class};
        // Expected page_position_key for entries 1 to 6: more orders gives -2, then unpaid 0
        // through refund 4; -1 is the read default, so a missing extra fails.
        int[] orderPages = {-2, 0, 1, 2, 3, 4};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View centre = TestShop.personalCentre(main);
        // The same centre view is clicked again after the login, without rebuilding the activity,
        // so the gate has to read the login state at click time.
        for (int entry : entries) {
            TestShop.click(centre.findViewById(entry));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        TestShop.loginNewUser("13900090007");
        for (int i = 0; i < entries.length; i++) {
            TestShop.click(centre.findViewById(entries[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Indexes 1 to 6 are the order entries, and i - 1 maps them into orderPages; for
            // example, i = 3 (ll_not_shipped) expects page 1.
            if (i >= 1 && i <= 6) {
                assertEquals(orderPages[i - 1], next.getIntExtra("page_position_key", -1));
            }
        }
    }
}
