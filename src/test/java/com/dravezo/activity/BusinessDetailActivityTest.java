package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: a shop's goods grid, a full-width title row per category, and a goods cell opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailActivityTest {

    @Test
    public void shopGoodsAreGroupedByCategoryAndOpenTheGoodsDetail() throws Exception {
        TestShop.server();
        Intent intent = new Intent().putExtra("merchant_id_key", "1");
        BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_commodity);
        TestShop.idleUntil(() -> grid.getChildCount() > 0);

        // seed shop 1: 足金戒指 (101) in 戒指 and 银项链 (102) in 项链
        assertEquals(4, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals("戒指", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("足金戒指", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥199.00", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        grid.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("detail_id_key"));
    }
}
