/*
 * Opens the category tab, finds the ClazzFragment among the activity's fragments and waits until
 * both of its lists have laid out rows. The main list has one row per top category. The second
 * list mixes group headers and sub-categories in a grid, where a header takes the full width of
 * three spans and a sub-category takes one. Clicking a sub-category has to start the goods list
 * with its id.
 */
package com.dravezo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.activity.CommodityListActivity;
import com.dravezo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category tab shows the server's categories grouped, and a sub-category opens its goods list. */
@RunWith(RobolectricTestRunner.class)
public class ClazzFragmentTest {

    @Test
    public void categoryTabGroupsSubCategoriesAndOpensTheGoodsList() throws Exception {
        TestShop.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_clazz);
        ClazzFragment fragment = null;
        // The loop keeps the last ClazzFragment it finds; if there is none, fragment stays null
        // and getView() below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClazzFragment) {
                fragment = (ClazzFragment) f;
            }
        }
        RecyclerView main = fragment.getView().findViewById(R.id.rv_main_category);
        RecyclerView second = fragment.getView().findViewById(R.id.rv_second_category);
        TestShop.idleUntil(() -> second.getChildCount() > 0 && main.getChildCount() > 0);

        // seed: 首饰 {戒指 11, 项链 12}, 家居 {厨具 21}
        assertEquals(2, main.getAdapter().getItemCount());
        assertEquals("首饰", ((CheckBox) main.getChildAt(0).findViewById(R.id.cb_title)).getText().toString());
        // Five rows: header 首饰, 戒指, 项链, header 家居, 厨具, so positions 0 and 3 are headers.
        assertEquals(5, second.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) second.getLayoutManager()).getSpanSizeLookup();
        // A header spans all three columns and a sub-category one, so each group starts on a new
        // line.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(3, spans.getSpanSize(3));
        assertEquals("首饰", ((TextView) second.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("戒指", ((TextView) second.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        second.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityListActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is 戒指, whose id 11 travels as a string extra.
        assertEquals("11", next.getStringExtra("cate_id_key"));
    }
}
