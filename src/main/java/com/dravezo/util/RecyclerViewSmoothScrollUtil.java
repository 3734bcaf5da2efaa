/*
 * Scrolls a RecyclerView smoothly so that a target item ends at the top where possible, and
 * remembers a pending target when one smooth scroll cannot reach it.
 */
package com.dravezo.util;

import android.support.v7.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public final class RecyclerViewSmoothScrollUtil {

    /**
     * Target saved when the item lay below the visible range; together with mShouldScroll it lets
     * a later call finish the move.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    public final boolean getShouldScroll() {
        return mShouldScroll;
    }

    public final int getToPosition() {
        return mToPosition;
    }

    public final void setShouldScroll(boolean shouldScroll) {
        mShouldScroll = shouldScroll;
    }

    /**
     * 滑动到指定位置
     */
    public final void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        //第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        //最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            Logger.e("\u8df3\u8f6c\u4f4d\u7f6e\u5728\u7b2c\u4e00\u4e2a\u53ef\u89c1\u4f4d\u7f6e\u4e4b\u524d");
            //如果跳转位置在第一位置之前,就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            Logger.e("\u8df3\u8f6c\u4f4d\u7f6e\u5728\u7b2c\u4e00\u4e2a\u53ef\u89c1\u4f4d\u7f6e\u4e4b\u540e");
            //smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            Logger.e("\u8df3\u8f6c\u4f4d\u7f6e\u5728\u6700\u540e\u53ef\u89c1\u9879\u4e4b\u540e");
            //如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition stops once the item is just visible, usually at the bottom,
            // so the target is stored for a second call to align it to the top.
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
