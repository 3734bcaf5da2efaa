// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), written from this app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each wheel (0 for a wheel that is not shown) when the picker is confirmed.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
