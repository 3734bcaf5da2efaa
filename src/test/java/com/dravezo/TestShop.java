package com.dravezo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravezo.activity.MainActivity;
import com.dravezo.bean.Login;
import com.dravezo.config.UserConfig;
import com.dravezo.shopserver.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test setup shared by the screen tests: one in-process shop server for the whole run (the app
 * reads its address once, when its net classes load), a fresh logged-in user, and waiting for the
 * app's network callbacks on the main looper.
 * <p>
 * Also a Robolectric plugin (META-INF/services): Robolectric creates the application anew for
 * every test in the same class loader, and BaseApplication.onCreate installs the Picasso
 * singleton, which may be installed only once per process. So the previous one is dropped before
 * each test's application is set up (not before the first: Picasso's class can't load that early).
 */
public final class TestShop implements TestEnvironmentLifecyclePlugin {

    private static ShopServer server;
    private boolean applicationSetUpBefore;

    @Override
    public void onSetupApplicationState() {
        if (!applicationSetUpBefore) {
            applicationSetUpBefore = true;
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on first use and points the app at it (shop.base.url). */
    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("shop.base.url", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers mobile on the server, logs it in and hands the login to UserConfig; returns the token. */
    public static String loginNewUser(String mobile) {
        call("wxapp.member.babymk.verifycode", "mobile", mobile);
        call("wxapp.member.babymk.register", "mobile", mobile, "pwd", "pass1234",
                "verifycode", server().lastSmsCode(mobile), "realname", mobile);
        JsonObject result = call("wxapp.member.babymk.login", "mobile", mobile, "pwd", "pass1234")
                .getAsJsonObject("result");
        String token = result.get("token").getAsString();
        UserConfig.Companion.getInstance().insertLogin(
                new Login(token, result.get("nickname").getAsString(), result.get("avatar").getAsString()));
        return token;
    }

    /** POSTs route r with the given name/value pairs; returns the answer, which must have status 1. */
    public static JsonObject call(String r, String... nameValues) {
        FormBody.Builder form = new FormBody.Builder().add("i", "18186").add("r", r);
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        Request request = new Request.Builder().url(server().getBaseUrl() + "wxapi/index.php").post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (answer.get("status").getAsInt() != 1) {
                throw new AssertionError(r + ": " + answer);
            }
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app (MainActivity), taps the home page's menu cell named text and returns the intent it starts. */
    public static Intent tapHomeMenu(String text) {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] cell = new View[1];
        idleUntil(() -> (cell[0] = findMenuCell(main.findViewById(R.id.rv_index), text)) != null);
        cell[0].performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static View findMenuCell(View view, String text) {
        if (view instanceof TextView && view.getId() == R.id.iv_menu_name && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findMenuCell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
