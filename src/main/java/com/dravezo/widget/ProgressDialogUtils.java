/*
 * Wraps one Dialog that shows the loading layout and cannot be cancelled by the back key or an
 * outside touch, so only dismiss() can close it. show() and dismiss() check isShowing first, so
 * repeated calls do nothing.
 */
package com.dravezo.widget;

import android.app.Dialog;
import android.content.Context;

import com.dravezo.R;

public final class ProgressDialogUtils {

    private Dialog mDialog;

    public ProgressDialogUtils(Context context) {
        super();
        // The dialog is built once per instance, so each screen that needs a loading indicator
        // keeps its own ProgressDialogUtils.
        mDialog = new Dialog(context, R.style.LoadingDialogStyle);
        mDialog.setContentView(R.layout.layout_loading_progress);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    public final void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public final void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
