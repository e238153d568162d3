// Stand-in for Android-PickerView (listener.OnOptionsSelectListener), written from this project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the indexes chosen when the options picker's confirm button is clicked (v is that button).
 * A one-level picker reports 0 for options2 and options3.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
