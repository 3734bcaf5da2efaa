// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), written from this app's calls.
package com.contrarywind.listener;

/**
 * Told which item a WheelView has come to rest on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
