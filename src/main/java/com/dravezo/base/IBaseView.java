/*
 * Toast contract shared by base activities and fragments, taking a resource id or text.
 */
package com.dravezo.base;

public interface IBaseView {
    void showToast(int resId);
    void showToast(CharSequence text);
}
