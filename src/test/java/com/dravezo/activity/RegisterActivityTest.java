/*
 * Walks registration from the login screen to the SMS code, to registering, and back to a login
 * screen that is filled in, then checks the order in which the register screen validates its
 * input. The first test follows the intents between the login and register screens and reads the
 * issued code back from the test server. The second test gets one value wrong at a time, and each
 * toast shows which check was reached.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the login screen to registration, SMS code, register, back to the one login screen pre-filled; the checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServer() {
        // Calls TestShop.server() once before any test of this class runs.
        TestShop.server();
    }

    @Test
    public void registerWithSmsCodeOpensLoginWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_reg).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        // Login finishes as it opens registration, so registration later starts a new login screen
        // instead of returning to this one.
        assertTrue(login.isFinishing()); // registration opens the login screen anew

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String phone = "13912340001";
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.btn_code).performClick();
        // The countdown starts once the server has answered.
        TestShop.idleUntil(() -> !register.findViewById(R.id.btn_code).isClickable());
        // This is the code the server issued to this phone; null would mean the code request never
        // reached it.
        String code = TestShop.server().lastSmsCode(phone);
        assertNotNull(code);

        ((EditText) register.findViewById(R.id.et_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_password)).setText("secret12");
        register.findViewById(R.id.btn_register).performClick();
        TestShop.idleUntil(register::isFinishing);

        // The new login screen's intent carries the phone and password that its fields show, and
        // logging in with them sets the shared login state.
        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity loginAgain = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(phone, ((EditText) loginAgain.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("secret12", ((EditText) loginAgain.findViewById(R.id.et_confirm_password)).getText().toString());
        loginAgain.findViewById(R.id.btn_login).performClick();
        TestShop.idleUntil(loginAgain::isFinishing);
        assertTrue(UserConfig.Companion.getInstance().isLogin());
    }

    @Test
    public void registerChecksInOrderAndShowsTheServerRefusal() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A number starting with 2 fails the phone check both when requesting a code and when
        // registering.
        TestShop.type(register, R.id.et_phone, "23900090005");
        TestShop.click(register.findViewById(R.id.btn_code));
        assertEquals(register.getString(R.string.cellphoneNumberIncorrect), ShadowToast.getTextOfLatestToast());
        TestShop.click(register.findViewById(R.id.btn_register));
        assertEquals(register.getString(R.string.cellphoneNumberIncorrect), ShadowToast.getTextOfLatestToast());

        TestShop.type(register, R.id.et_phone, "13900090005");
        TestShop.type(register, R.id.et_password, "secret12");
        // With a valid phone and password but no code, the code check is reported, so the phone is
        // checked before the code.
        TestShop.click(register.findViewById(R.id.btn_register));
        assertEquals(register.getString(R.string.verificationCodeIncorrect), ShadowToast.getTextOfLatestToast());

        TestShop.type(register, R.id.et_code, "000000");
        TestShop.type(register, R.id.et_password, "");
        // With the code filled and the password cleared, the password check is reported, so the
        // password is checked after the code.
        TestShop.click(register.findViewById(R.id.btn_register));
        assertEquals(register.getString(R.string.passwordIncorrect), ShadowToast.getTextOfLatestToast());

        // a code the server never issued: its message shows and the screen stays
        TestShop.type(register, R.id.et_password, "secret12");
        TestShop.click(register.findViewById(R.id.btn_register));
        // Every local check passes here, the server's message appears as a toast, and the screen
        // does not finish.
        TestShop.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }
}
