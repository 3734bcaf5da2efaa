/*
 * Checks the app's start and its tab switching. The manifest must name BaseApplication and a
 * launcher for MainActivity, which opens on the home fragment filled from the server, and each
 * bottom-navigation item must show its own fragment. The shown helper returns the one fragment
 * that is not hidden and asserts that no second one is visible; every check of the current tab
 * relies on it. The test also covers a tab request delivered through newIntent and the back key.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.base.BaseApplication;
import com.dravezo.fragment.BusinessFragment;
import com.dravezo.fragment.ClazzFragment;
import com.dravezo.fragment.IndexFragment;
import com.dravezo.fragment.PersonalCenterFragment;
import com.dravezo.fragment.ShoppingCartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the manifest's Application and launcher, the home tab from the server, the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tab fragments are hidden rather than removed, so the current tab is the single fragment that
     * is not hidden; null comes back if all are hidden.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertTrue("one tab at a time", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void appStartsOnTheHomeTabFilledFromTheServerAndEachTabShows() {
        TestShop.server();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();

        assertTrue(shown(activity) instanceof IndexFragment);
        RecyclerView home = activity.findViewById(R.id.rv_index);
        TestShop.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        // The twelve home rows come from the seeded server data.
        assertEquals(12, home.getAdapter().getItemCount());

        BottomNavigationView nav = activity.findViewById(R.id.bnv_nav);
        // Index comes last, so the loop ends back on the home tab, and each item differs from the
        // one before it, so every selection is a real switch.
        int[] items = {R.id.main_nav_action_clazz, R.id.main_nav_action_business,
                R.id.main_nav_action_shopping_cart, R.id.main_nav_action_personal_center, R.id.main_nav_action_index};
        Class<?>[] tabs = {ClazzFragment.class, BusinessFragment.class, ShoppingCartFragment.class,
                PersonalCenterFragment.class, IndexFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            // Fragment transactions run on the main looper, so it is idled before the shown
            // fragment is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertSame(tabs[i], shown(activity).getClass());
            assertTrue(shown(activity).getView().isShown());
        }

        // another screen asks for the business tab (singleTask: the intent comes back as a new intent)
        MainActivity.Companion.startTo(activity, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(next);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(BusinessFragment.class, shown(activity).getClass());
        assertEquals(R.id.main_nav_action_business, nav.getSelectedItemId());

        // back leaves the app in the background rather than closing the tabs
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
