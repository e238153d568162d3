// Stand-in for MPAndroidChart (ValueFormatter), written from this project's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns axis values into label texts. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
