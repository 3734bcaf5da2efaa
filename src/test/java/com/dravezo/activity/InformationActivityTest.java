package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J70/J71: one tab per article category listing its articles; a tapped article opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test
    public void categoryPageListsItsArticlesAndATapOpensTheArticle() throws Exception {
        TestShop.server();
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        TestShop.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_article);
            return list != null && list.getChildCount() > 0;
        });

        TabLayout tabs = activity.findViewById(R.id.tbl_information);
        assertEquals(2, tabs.getTabCount());
        assertEquals("资讯", tabs.getTabAt(0).getText().toString());
        // seed: category 1 holds articles 1 and 2, newest first as the server lists them
        RecyclerView list = activity.findViewById(R.id.rv_article);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("本周金价走势", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("detail_aid_key", 0));
    }
}
