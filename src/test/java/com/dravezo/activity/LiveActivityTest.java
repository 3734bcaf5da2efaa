/*
 * Checks the live list and the login gate on watching. The user is logged out first, so the first
 * click on the on-air row goes to LoginActivity; then a fresh user logs in and the same row is
 * clicked again. The resulting intent builds LiveDetailActivity, whose web view must have loaded
 * the server's room URL with live id 2 and the new user's token.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home menu "直播" lists the live broadcasts; watching one needs a login and opens its room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void liveListShowsStatusAndWatchingOpensTheRoomWithTheToken() {
        // Logging out before the screen opens fixes the outcome of the first click, whatever login
        // state the UserConfig singleton held.
        UserConfig.Companion.getInstance().logout();
        Intent intent = TestShop.tapHomeMenu("直播");
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_live);
        // Exactly two children match the two seeded broadcasts, so both rows can be read by index.
        TestShop.idleUntil(() -> list.getChildCount() == 2);

        // seed: live 1 is announced, live 2 is on air
        assertEquals("新品首饰预告", ((TextView) list.getChildAt(0).findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals("预告", ((TextView) list.getChildAt(0).findViewById(R.id.tv_live_status)).getText().toString());
        assertEquals("直播中", ((TextView) list.getChildAt(1).findViewById(R.id.tv_live_status)).getText().toString());

        // logged out, a tap opens the login screen; logged in, the room with the user's token
        list.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = TestShop.loginNewUser("13900140074");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Row 1 is live 2; the expected room URL below is the server base URL plus that id and the
        // token from loginNewUser.
        list.getChildAt(1).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), watch.getComponent().getClassName());
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, watch).setup().get();
        assertEquals(TestShop.server().getBaseUrl() + "live/room?id=2&utoken=" + token,
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
