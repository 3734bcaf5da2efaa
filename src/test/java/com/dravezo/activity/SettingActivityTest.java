/*
 * Drives a logged-in user from the personal centre into the settings screen. It checks that the
 * reported cache size includes a 2048-byte file written into the cache directory, and that
 * clearing deletes that file, shows a toast and empties the label. It then checks that log out
 * finishes the screen and that the centre returns to its logged-out label. The MainActivity and
 * its account TextView are kept for the whole test, so the last wait watches the same view that
 * the logout has to change.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings show the cache size and clear it; log out returns the personal centre to logged out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        // The login comes before MainActivity is built so that the personal centre loads this
        // account; the wait below relies on its phone number appearing.
        TestShop.loginNewUser("13900090009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File page = new File(main.getCacheDir(), "page.tmp");
        // 2048 zero bytes is 2.00KB, the floor the size check uses, and the file sits directly in
        // getCacheDir(), so the clear action has to delete it.
        Files.write(page.toPath(), new byte[2048]);
        View centre = TestShop.personalCentre(main);
        TextView account = centre.findViewById(R.id.tv_account);
        TestShop.idleUntil(() -> account.getText().toString().equals("13900090009"));
        centre.findViewById(R.id.tv_setting).performClick();
        // The settings screen is built from the intent the click queued, so it starts with
        // whatever extras the centre put there.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();

        TextView cache = setting.findViewById(R.id.tv_cache);
        // the page makes 2.00KB; pictures the home tab has cached by then add to it
        String size = cache.getText().toString();
        // The check is a lower bound because other cached files add to the figure: "5.31KB"
        // passes, while "1.50KB" or "2MB" fails. The size string is the message, so a failure
        // shows it.
        assertTrue(size, size.endsWith("KB") && Double.parseDouble(size.replace("KB", "")) >= 2.0);
        assertEquals(View.GONE, setting.findViewById(R.id.rl_about_us).getVisibility());
        // the hidden row's screen is still declared and opens, blank for this brand
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertNull(shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        setting.findViewById(R.id.rl_cancel_cache).performClick();
        assertEquals(setting.getString(R.string.clean_data_success), ShadowToast.getTextOfLatestToast());
        // After clearing, the label is empty rather than showing a zero size.
        assertEquals("", cache.getText().toString());
        assertFalse(page.exists());

        setting.findViewById(R.id.btn_logout).performClick();
        // Log out closes the settings screen itself, and the logged-out state is then read from
        // the shared UserConfig instance.
        assertTrue(setting.isFinishing());
        assertFalse(UserConfig.Companion.getInstance().isLogin());
        // This waits on the account view captured before settings opened, so it proves that the
        // centre refreshed its label after the logout.
        TestShop.idleUntil(() -> account.getText().toString().equals(main.getString(R.string.loginOrRegister)));
    }
}
