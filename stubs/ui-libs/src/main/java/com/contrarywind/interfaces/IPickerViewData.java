// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), written from this app's calls.
package com.contrarywind.interfaces;

/**
 * An option that gives its own text for a picker wheel (other options show their toString()).
 */
public interface IPickerViewData {

    String getPickerViewText();
}
