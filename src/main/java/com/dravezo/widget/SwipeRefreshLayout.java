/*
 * Extends the support SwipeRefreshLayout so that the refresh callback carries a page number and
 * the spinner uses the accent colour. startRefresh and setRefreshComplete post their setRefreshing
 * calls to the view's queue, so they can be called from setup code before layout has finished.
 */
package com.dravezo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravezo.R;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout{

    /**
     * The page starts at 1 and nothing in this class changes it, so every onRefresh shown here
     * receives 1.
     */
    private int page = 1;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorAccent);
    }

    /**
     * This overload takes the class's own interface and adapts it to the support listener; passing
     * null registers nothing and leaves any earlier listener in place.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener != null) {
            super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listener.onRefresh(page);
                }
            });
        }
    }

    public void setRefreshComplete() {
        // Posting defers the change until the view processes its message queue, after any pending
        // layout.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }

    public interface OnRefreshListener {
        void onRefresh(int page);
    }
}
