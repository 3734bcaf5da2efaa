package com.dravezo.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：包住真正的监听，距上次放行不足 MIN_CLICK_INTERVAL 的点击直接丢弃。Each proxy keeps its own
 * time, so two views with separate proxies never block each other.
 */
public class PreventClicksProxy implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private final View.OnClickListener origin;

    /**
     * -1 means no click has been let through yet, so the first click always passes.
     */
    private long lastClickTime = -1;

    public PreventClicksProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        origin.onClick(v);
    }
}
