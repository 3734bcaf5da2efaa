/*
 * Relays three app-wide login broadcasts to a single listener. The static send methods fire them,
 * and a registered LoginReceiver calls update() on whatever listener was last set.
 */
package com.dravezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LoginReceiver extends BroadcastReceiver {

    /**
     * Holds one listener at a time; setting another replaces it, and until one is set, received
     * broadcasts are dropped.
     */
    private OnUpdateLoginStatusListener listener = null;

    public static final String ACTION_LOGIN = "com.privelor.receiver.action.LOGIN";
    public static final String ACTION_LOGOUT = "com.privelor.receiver.action.LOGOUT";
    public static final String ACTION_UPDATE = "com.privelor.receiver.action.UPDATE";

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        // Login, logout and update broadcasts all lead to the same update() call, so the listener
        // cannot tell which one arrived.
        if (intent.getAction() != null
                && ACTION_LOGIN.equals(intent.getAction())
                || ACTION_LOGOUT.equals(intent.getAction())
                || ACTION_UPDATE.equals(intent.getAction())) {
            if (listener != null) {
                listener.update();
            }
        }
    }

    /**
     * 监听登录状态改变的监听
     */
    public final void setOnUpdateLoginStatusListener(OnUpdateLoginStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 更新登录状态的监听
     */
    public interface OnUpdateLoginStatusListener {
        void update();
    }

    /**
     * 发送更新登录状态的广播
     */
    public static final class Companion {
        /**
         * Private, so the static Companion field below is the only instance.
         */
        private Companion() {

        }

        public final void sendBroadcastLoginStatusUpdate(Context context) {
            context.sendBroadcast(new android.content.Intent(ACTION_LOGIN));
        }

        public final void sendBroadcastLogoutStatusUpdate(Context context) {
            context.sendBroadcast(new android.content.Intent(ACTION_LOGOUT));
        }

        public final void sendBroadcastStatusUpdate(Context context) {
            context.sendBroadcast(new android.content.Intent(ACTION_UPDATE));
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Static shortcuts that delegate to Companion. Each broadcast carries only its action string,
     * with no extras and no target component.
     */
    public static final void sendBroadcastLoginStatusUpdate(Context context) {
        Companion.sendBroadcastLoginStatusUpdate(context);
    }

    public static final void sendBroadcastLogoutStatusUpdate(Context context) {
        Companion.sendBroadcastLogoutStatusUpdate(context);
    }

    public static final void sendBroadcastStatusUpdate(Context context) {
        Companion.sendBroadcastStatusUpdate(context);
    }
}
