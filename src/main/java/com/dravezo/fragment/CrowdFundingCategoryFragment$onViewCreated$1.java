/*
 * Sets item spacing for a two-column grid. Each child gets right and bottom offsets of the
 * captured margin, and children at even layout positions also get a left offset. Every column edge
 * and the gap between the columns therefore ends up exactly one margin wide.
 */
package com.dravezo.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class CrowdFundingCategoryFragment$onViewCreated$1 extends RecyclerView.ItemDecoration {
    /**
     * Pixel size used for every non-zero offset this decoration sets.
     */
    final int $margin;

    CrowdFundingCategoryFragment$onViewCreated$1(int margin) {
        this.$margin = margin;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(adapter, "parent.adapter!!");
        // With an empty adapter no offsets are set for the child.
        if (adapter.getItemCount() != 0) {
            int position = parent.getChildLayoutPosition(view);
            // Items in the left column also get a left margin
            if (position % 2 == 0) {
                // Example with a 24-pixel margin: position 0 gets (24, 0, 24, 24) and position 1
                // gets (0, 0, 24, 24). The gap between them is therefore 24, not 48.
                outRect.set(this.$margin, 0, this.$margin, this.$margin);
            } else {
                outRect.set(0, 0, this.$margin, this.$margin);
            }
        }
    }
}
