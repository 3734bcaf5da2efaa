/*
 * Registers a LoginReceiver for its login, logout and update actions, then fires each of the three
 * static broadcast senders once and expects the receiver's listener to have run exactly three
 * times.
 */
package com.dravezo.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginReceiverTest {

    @Test
    public void eachLoginStateBroadcastReachesTheListener() {
        Context ctx = RuntimeEnvironment.getApplication();
        LoginReceiver receiver = new LoginReceiver();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // still count.
        int[] updates = {0};
        receiver.setOnUpdateLoginStatusListener(() -> updates[0]++);
        IntentFilter filter = new IntentFilter(LoginReceiver.ACTION_LOGIN);
        filter.addAction(LoginReceiver.ACTION_LOGOUT);
        filter.addAction(LoginReceiver.ACTION_UPDATE);
        ctx.registerReceiver(receiver, filter);

        LoginReceiver.sendBroadcastLoginStatusUpdate(ctx);
        LoginReceiver.sendBroadcastLogoutStatusUpdate(ctx);
        LoginReceiver.sendBroadcastStatusUpdate(ctx);
        // Broadcasts to registered receivers are delivered through the main looper; idling it runs
        // them, and without this the count would still be 0 at the assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, updates[0]);
    }
}
