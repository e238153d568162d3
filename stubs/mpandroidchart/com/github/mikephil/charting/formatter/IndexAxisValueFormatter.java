// Stand-in for MPAndroidChart (IndexAxisValueFormatter), written from this project's calls.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels whole axis values 0, 1, 2, … with the given texts; other values get no label. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private String[] values = new String[0];

    public IndexAxisValueFormatter() {
    }

    public IndexAxisValueFormatter(String[] values) {
        if (values != null) this.values = values;
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) this.values = values.toArray(new String[0]);
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= values.length || Math.abs(value - index) > 0.001f) return "";
        return values[index];
    }
}
