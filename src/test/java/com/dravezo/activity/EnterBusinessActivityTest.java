/*
 * Tests the shop entry of the "me" tab, whose label and target depend on the user's shop state.
 * "Open a shop" opens EnterBusinessActivity, and "我的店铺" opens BusinessDetailActivity for an
 * approved shop. FIELDS and VALUES are parallel arrays in form order, used both to fill the whole
 * form and to step through the validation toasts one field at a time. apply passes two seconds of
 * looper time before every tap of the apply button. The first test submits with a licence picture
 * and reopens the screen to find the saved application.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Applying to open a shop from the "me" tab, and "my shop" once the application is approved. */
@RunWith(RobolectricTestRunner.class)
public class EnterBusinessActivityTest {

    /**
     * Must stay index-aligned with VALUES and with the toast array of the validation test.
     */
    private static final int[] FIELDS = {R.id.et_business_name, R.id.et_project, R.id.et_introduction,
            R.id.et_contact, R.id.et_phone, R.id.et_address, R.id.et_account, R.id.et_password};
    private static final String[] VALUES = {"银匠铺", "银饰", "手工银饰", "赵六", "13900100003", "深圳市罗湖区", "yinjiang", "pass1234"};

    /**
     * Reassigned by each tapShopEntry, so it always holds the MainActivity built last.
     */
    private MainActivity main;

    /** Opens the "me" tab and taps its shop entry once `label` shows on it; returns the screen it starts. */
    private Intent tapShopEntry(String label) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        TextView entry = main.findViewById(R.id.tv_enter_business);
        // The label is filled after the user's state is loaded, so the tap waits for the expected
        // text.
        TestShop.idleUntil(() -> label.equals(entry.getText().toString()));
        main.findViewById(R.id.ll_enter_business).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private EnterBusinessActivity openApplication() {
        Intent intent = tapShopEntry("Open a shop");
        assertEquals(EnterBusinessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EnterBusinessActivity.class, intent).setup().get();
    }

    private static void apply(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
        activity.findViewById(R.id.btn_apply).performClick();
    }

    @Test
    public void applicationGoesOutWithItsLicenceAndShowsUnderReviewOnTheNextOpen() throws Exception {
        TestShop.loginNewUser("13900100003");
        EnterBusinessActivity activity = openApplication();
        // Waits for the screen's first requests to be answered before the agreement is opened.
        TestShop.idleUntilAnswered();

        // the agreement the stand-in sent
        activity.findViewById(R.id.tv_apply).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("商家入驻协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        // The agreement arrives as HTML loaded into the WebView with loadDataWithBaseURL, and its
        // data is checked for a phrase.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("如实填写"));
        agreement.findViewById(R.id.tv_know).performClick();

        // the licence picture from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.ll_choose_pic).performClick();
        // The picker was started for a result, and its intent is taken from the shadow.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("license", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Delivers the picked file's Uri back to the activity against the original pick intent, as
        // the gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_license).getVisibility());

        // Every field gets its value, so the submit passes all checks.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
        apply(activity);
        // The screen finishes once the server accepts the application.
        TestShop.idleUntil(activity::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // opened again: the stand-in answers that the application is under review, with its fields and licence
        EnterBusinessActivity again = openApplication();
        // On reopening, the saved application fills the form, and the licence is shown in place of
        // the chooser.
        TestShop.idleUntil(() -> "您已提交过申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("银匠铺", ((EditText) again.findViewById(R.id.et_business_name)).getText().toString());
        assertEquals("pass1234", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_license).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_choose_pic).getVisibility());
    }

    @Test
    public void eachEmptyFieldIsToldInTheFormOrderAndAWrongPhoneToo() throws Exception {
        TestShop.loginNewUser("13900100004");
        EnterBusinessActivity activity = openApplication();
        String[] toasts = {"Please enter the shop name", "Please enter what you sell", "Please enter a shop introduction",
                "Please enter a contact name", "Please enter a valid phone number", "Please enter the shop address",
                "Please enter an account name", "Please enter a password"};
        // Each pass taps apply with field i still empty and the fields before it filled, so toast
        // i must appear; the toasts thus come in form order.
        for (int i = 0; i < FIELDS.length; i++) {
            apply(activity);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(FIELDS[i])).setText(VALUES[i]);
            // Once the phone field has a valid value, the 7-digit "1390010" is tried to show that
            // a short number gets the same toast, and then an 11-digit number is put back.
            if (FIELDS[i] == R.id.et_phone) {
                ((EditText) activity.findViewById(R.id.et_phone)).setText("1390010");
                apply(activity);
                assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
                ((EditText) activity.findViewById(R.id.et_phone)).setText("13900100004");
            }
        }
        // The form is never submitted here, so the screen stays open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void myShopOpensTheUsersOwnShopOnceApproved() throws Exception {
        String token = TestShop.loginNewUser("13900100005");
        // The application is registered straight through the server and approved by the test hook,
        // which returns the shop's id.
        TestShop.call("wxapp.shop.register", "utoken", token, "merchname", "五号店", "salecate", "金饰", "desc", "金",
                "realname", "钱七", "mobile", "13900100005", "address", "深圳", "uname", "shop5", "upass", "pass1234");
        int shopId = TestShop.server().approveMerchant("13900100005");

        Intent shop = tapShopEntry("我的店铺");
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id travels as a String in "merchant_id_key".
        assertEquals(String.valueOf(shopId), shop.getStringExtra("merchant_id_key"));
        BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class, shop).setup().get();
        // Runs BusinessDetailActivity's startup work, after which it must still be open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
    }
}
