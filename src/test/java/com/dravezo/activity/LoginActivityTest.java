/*
 * Exercises login in three ways: from the personal centre, with the refresh of its account label;
 * through the input checks and a server refusal; and with the remember option. The @Before method
 * leaves each test logged out, and registeredUser creates a server account and then logs out, so
 * each test must log in through the screen. The last test also starts MainActivity logged out and
 * runs the AutoLoginIntentService that the start requested by hand.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;
import com.dravezo.service.AutoLoginIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, remember login, automatic login at start (and the login broadcast). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void loggedOut() {
        // The server is reached for before UserConfig is touched, then the logout gives each test
        // a logged-out start.
        TestShop.server();
        UserConfig.Companion.getInstance().logout();
    }

    /**
     * Leaves only the server account behind; the tests log in with pass1234, which must match the
     * password loginNewUser registers.
     */
    private static String registeredUser(String mobile) {
        TestShop.loginNewUser(mobile);
        UserConfig.Companion.getInstance().logout();
        return mobile;
    }

    @Test
    public void loginFromThePersonalCentreKeepsTheLoginAndReturns() {
        String phone = registeredUser("13900090001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View centre = TestShop.personalCentre(main);
        TextView account = centre.findViewById(R.id.tv_account);
        // Logged out, the label shows the loginOrRegister string; after login it must change to
        // the phone number.
        assertEquals(main.getString(R.string.loginOrRegister), account.getText().toString());

        centre.findViewById(R.id.ll_account).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TestShop.type(login, R.id.et_phone, phone);
        TestShop.type(login, R.id.et_confirm_password, "pass1234");
        TestShop.click(login.findViewById(R.id.btn_login));
        // A successful login finishes the activity, so isFinishing marks the end of the request.
        TestShop.idleUntil(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserConfig.Companion.getInstance().isLogin());
        // the login broadcast refreshes the personal centre
        TestShop.idleUntil(() -> account.getText().toString().equals(phone));
    }

    @Test
    public void loginChecksPhoneThenPasswordAndShowsTheServerRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits fail the phone check; the toast is read right after the click, so this check
        // does not wait on the server.
        TestShop.type(login, R.id.et_phone, "1290009000");
        TestShop.type(login, R.id.et_confirm_password, "pass1234");
        TestShop.click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.cellphoneNumberIncorrect), ShadowToast.getTextOfLatestToast());

        TestShop.type(login, R.id.et_phone, "13800138000");
        // A well-formed number with an empty password fails on the password next, so the phone is
        // checked first and the password second.
        TestShop.type(login, R.id.et_confirm_password, "");
        TestShop.click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.passwordIncorrect), ShadowToast.getTextOfLatestToast());

        // With both local checks passed, the request reaches the server, whose refusal is shown as
        // a toast; the user stays logged out and the screen stays open.
        TestShop.type(login, R.id.et_confirm_password, "wrong-one");
        TestShop.click(login.findViewById(R.id.btn_login));
        TestShop.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserConfig.Companion.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedLoginFillsTheNextLoginScreenAndLogsInAtAppStart() throws Exception {
        String phone = registeredUser("13900090003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestShop.type(login, R.id.et_phone, phone);
        TestShop.type(login, R.id.et_confirm_password, "pass1234");
        // performClick turns the box on, so this login also stores the phone and the password.
        login.findViewById(R.id.cb_remember).performClick();
        TestShop.click(login.findViewById(R.id.btn_login));
        TestShop.idleUntil(login::isFinishing);

        // A new LoginActivity reads the stored values back into its fields and shows the box
        // checked.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((CheckBox) next.findViewById(R.id.cb_remember)).isChecked());
        assertEquals(phone, ((EditText) next.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("pass1234", ((EditText) next.findViewById(R.id.et_confirm_password)).getText().toString());

        // the app starts again logged out; the remembered login runs in the background
        UserConfig.Companion.getInstance().logout();
        // Started logged out with a remembered login, MainActivity asks for
        // AutoLoginIntentService; Robolectric only records that start, so the test runs the
        // service itself through startCommand.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AutoLoginIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(AutoLoginIntentService.class, service).create().startCommand(0, 1);
        TestShop.idleUntil(() -> UserConfig.Companion.getInstance().isLogin());
        // After the automatic login the nickname equals the phone number the account was
        // registered with.
        assertEquals(phone, UserConfig.Companion.getInstance().getNickname());
    }
}
