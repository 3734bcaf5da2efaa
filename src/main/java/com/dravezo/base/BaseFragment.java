/*
 * Fragment version of the toast helpers; getContext() is null while the fragment is detached, so
 * these should only be called while it is attached.
 */
package com.dravezo.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment implements IBaseView {


    @Override
    public void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
