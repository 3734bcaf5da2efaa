// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written from this app's calls.
package com.scwang.smartrefresh.layout.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class SmartUtil {

    /** The colour of a colour resource. */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
