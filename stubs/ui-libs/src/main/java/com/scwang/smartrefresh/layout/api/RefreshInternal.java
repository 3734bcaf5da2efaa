// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A header or footer: the layout calls these as it is pulled, released, refreshes/loads and finishes.
 */
public interface RefreshInternal {

    View getView();

    /** Translate: the view moves with the pull; MatchLayout: the view covers the layout and draws the pull itself. */
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once, when the layout takes this view; height is the pull that triggers, maxDragHeight the farthest pull. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** On every change of the pull; offset in px (0 = closed), percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The pull was released past height: a refresh / load-more starts. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** The refresh / load-more ended; returns how many ms to wait before the layout closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
