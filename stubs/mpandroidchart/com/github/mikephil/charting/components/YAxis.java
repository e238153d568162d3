// Stand-in for MPAndroidChart (YAxis), written from this project's calls.
package com.github.mikephil.charting.components;

/** A value axis; unless set, it starts at zero and leaves 10% space above the highest value. */
public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public float getSpaceTop() {
        return spaceTop;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = Math.min(0f, dataMin);
        float max = Math.max(0f, dataMax);
        float range = max - min;
        if (range == 0f) range = 1f;
        super.calculate(min, max + range * spaceTop / 100f);
    }
}
