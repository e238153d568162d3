// Stand-in for MPAndroidChart (BarDataSet), written from this project's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float xMin, xMax, yMin, yMax;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
        calcMinMax();
    }

    public List<BarEntry> getValues() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public void calcMinMax() {
        // With no entries the bounds are left at Float.MAX_VALUE and -Float.MAX_VALUE in this
        // stub, unlike MPAndroidChart, which returns early on an empty list and keeps the bounds
        // it had before.
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (BarEntry e : entries) {
            if (e == null) continue;
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }
}
