/*
 * Tests the password-reset screen. In one path the user goes from the personal centre to login and
 * on to reset, enters the SMS code the test server last issued for the phone, sets a new password
 * and logs in with it on the LoginActivity left waiting underneath. The other path checks the
 * reset form's checks in order, one toast at a time. Before each test the server is set up and the
 * user logged out, so the account entry leads to login.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** An SMS code for a password reset, the reset, and the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void loggedOut() {
        TestShop.server();
        UserConfig.Companion.getInstance().logout();
    }

    @Test
    public void resetWithSmsCodeThenTheNewPasswordLogsIn() {
        String phone = "13900090004";
        // The user is registered and logged in, then logged out, so the account entry opens login
        // for an existing phone.
        TestShop.loginNewUser(phone);
        UserConfig.Companion.getInstance().logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.personalCentre(main).findViewById(R.id.ll_account).performClick();
        // This LoginActivity is kept and used again once the reset has finished.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent toReset = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), toReset.getComponent().getClassName());

        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, toReset).setup().get();
        TestShop.type(reset, R.id.et_phone, phone);
        reset.findViewById(R.id.btn_code).performClick();
        // The code button turns unclickable once sending the code has gone ahead.
        TestShop.idleUntil(() -> !reset.findViewById(R.id.btn_code).isClickable());
        // Reads from the server the code it last issued for this phone.
        TestShop.type(reset, R.id.et_code, TestShop.server().lastSmsCode(phone));
        TestShop.type(reset, R.id.et_enter_password, "newpass9");
        TestShop.type(reset, R.id.et_confirm_password, "newpass9");
        reset.findViewById(R.id.btn_determine).performClick();
        TestShop.idleUntil(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The same login screen receives the new password.
        TestShop.type(login, R.id.et_phone, phone);
        TestShop.type(login, R.id.et_confirm_password, "newpass9");
        TestShop.click(login.findViewById(R.id.btn_login));
        TestShop.idleUntil(login::isFinishing);
        assertTrue(UserConfig.Companion.getInstance().isLogin());
    }

    @Test
    public void resetChecksInOrderAndAWrongCodeKeepsTheForm() {
        // Built without an intent, as the checks need nothing from the login screen.
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Nine digits fail the phone check on both buttons.
        TestShop.type(reset, R.id.et_phone, "139000900");
        TestShop.click(reset.findViewById(R.id.btn_code));
        assertEquals(reset.getString(R.string.cellphoneNumberIncorrect), ShadowToast.getTextOfLatestToast());
        TestShop.click(reset.findViewById(R.id.btn_determine));
        assertEquals(reset.getString(R.string.cellphoneNumberIncorrect), ShadowToast.getTextOfLatestToast());

        // With a valid phone and no code, the code check fails next.
        TestShop.type(reset, R.id.et_phone, "13800138000");
        TestShop.click(reset.findViewById(R.id.btn_determine));
        assertEquals(reset.getString(R.string.verificationCodeIncorrect), ShadowToast.getTextOfLatestToast());

        // A code and only a confirmation password fail the password check.
        TestShop.type(reset, R.id.et_code, "000000");
        TestShop.type(reset, R.id.et_confirm_password, "newpass9");
        TestShop.click(reset.findViewById(R.id.btn_determine));
        assertEquals(reset.getString(R.string.passwordIncorrect), ShadowToast.getTextOfLatestToast());

        TestShop.type(reset, R.id.et_enter_password, "newpass9");
        // A password with an empty confirmation fails the same check.
        TestShop.type(reset, R.id.et_confirm_password, "");
        TestShop.click(reset.findViewById(R.id.btn_determine));
        assertEquals(reset.getString(R.string.passwordIncorrect), ShadowToast.getTextOfLatestToast());

        // Two different passwords get their own toast.
        TestShop.type(reset, R.id.et_confirm_password, "newpass8");
        TestShop.click(reset.findViewById(R.id.btn_determine));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // a code the server never issued: status 0, no toast, the form stays and the password is kept
        ShadowToast.reset();
        TestShop.type(reset, R.id.et_confirm_password, "newpass9");
        TestShop.click(reset.findViewById(R.id.btn_determine));
        TestShop.idleUntilAnswered();
        assertFalse(reset.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        TestShop.call("wxapp.member.babymk.login", "mobile", "13800138000", "pwd", "pass1234");
    }
}
