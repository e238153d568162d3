// Stand-in for Android-PickerView (contrarywind IPickerViewData), written from this project's calls.
package com.contrarywind.interfaces;

/** An item a picker shows by the text it returns. */
public interface IPickerViewData {
    String getPickerViewText();
}
