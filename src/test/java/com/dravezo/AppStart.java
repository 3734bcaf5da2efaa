package com.dravezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host's part of starting the app (README: "Start the app"): the shop server stand-in, then the
 * manifest's launcher activity (Robolectric first creates the manifest's Application), then a print of
 * what the first screen shows, on a tall screen so that every home section is laid out. Not a *Test, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestShop.server();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView home = activity.findViewById(R.id.rv_index);
        TestShop.idleUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        System.out.println("Started " + app.getClass().getName() + ", then " + launcher.getName() + " (" + app.getPackageName() + ")");
        System.out.println("Home sections from the shop server: " + home.getAdapter().getItemCount());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
