package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dravezo.R;
import com.dravezo.TestShop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J04 + J05: from the login screen to registration, SMS code, register, back to login pre-filled. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Test
    public void registerWithSmsCodeOpensLoginWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_reg).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String phone = "13912340001";
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.btn_code).performClick();
        // The countdown starts once the server has answered.
        TestShop.idleUntil(() -> !register.findViewById(R.id.btn_code).isClickable());
        String code = TestShop.server().lastSmsCode(phone);
        assertNotNull(code);

        ((EditText) register.findViewById(R.id.et_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_password)).setText("secret12");
        register.findViewById(R.id.btn_register).performClick();
        TestShop.idleUntil(register::isFinishing);

        Intent toLogin = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity loginAgain = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(phone, ((EditText) loginAgain.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("secret12", ((EditText) loginAgain.findViewById(R.id.et_confirm_password)).getText().toString());
    }
}
