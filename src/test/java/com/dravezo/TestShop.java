package com.dravezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravezo.activity.MainActivity;
import com.dravezo.activity.MyOrderActivity;
import com.dravezo.bean.Login;
import com.dravezo.config.UserConfig;
import com.dravezo.net.RetrofitUtils;
import com.dravezo.shopserver.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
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
 * Each test also starts as a new app process would, against the server's seed state: the login the
 * app keeps in memory is dropped and the server's data reset.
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
        UserConfig.Companion.getInstance().logout();
        if (server != null) {
            server.reset();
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

    /** Runs the main looper until no request of the app is under way and its callbacks have run. */
    public static void idleUntilAnswered() {
        OkHttpClient client = (OkHttpClient) RetrofitUtils.Companion.getGetInstance().getRetrofit().callFactory();
        idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Shows the personal centre tab of main and returns its view. */
    public static View personalCentre(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        return main.getSupportFragmentManager().findFragmentByTag("fragment_tag_personal_center").getView();
    }

    /** Clicks once the one-second guard of PreventClicksProxy since the last click has passed. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    /** Types text into the EditText id of activity. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the user behind token an address, puts one piece of goods in the cart and orders the cart (WeChat
     * pay, paytype 21); returns the new unpaid order's id.
     */
    public static int placeOrder(String token, String mobile, String goodsId) {
        String addressId = call("wxapp.member.address.submit", "utoken", token, "consignee", "Li Lei", "mobile", mobile,
                "province", "广东省", "city", "广州市", "areas", "天河区", "address", "体育西路 1 号")
                .getAsJsonObject("result").get("id").getAsString();
        call("wxapp.member.cart.add", "utoken", token, "id", goodsId, "optionid", "0", "total", "1");
        return call("wxapp.order.create.submit", "utoken", token, "addressid", addressId, "paytype", "21",
                "fromcart", "1", "goods[0][goodsid]", goodsId, "goods[0][optionid]", "0", "goods[0][total]", "1")
                .getAsJsonObject("result").get("orderid").getAsInt();
    }

    /** From the app's start: the "me" tab, then its order entry entryId; returns the order screen that opens. */
    public static MyOrderActivity openOrders(int entryId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        personalCentre(main).findViewById(entryId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (!MyOrderActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent);
        }
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** The order list of the tab on show in the order screen. */
    public static RecyclerView shownOrders(MyOrderActivity orders) {
        ViewPager pager = orders.findViewById(R.id.vp_order);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.rv_order);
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
