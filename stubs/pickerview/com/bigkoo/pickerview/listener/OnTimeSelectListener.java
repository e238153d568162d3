// Stand-in for Android-PickerView (listener.OnTimeSelectListener), written from this project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the time chosen when the time picker's confirm button is clicked (v is that button). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
