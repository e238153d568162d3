// Stand-in for MPAndroidChart (BarData), written from this project's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a BarChart draws, with the width of each bar in x-axis units. */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float xMin, xMax, yMin, yMax;

    public BarData(IBarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** The set with the most entries, or null when there is none. */
    public IBarDataSet getMaxEntryCountSet() {
        IBarDataSet max = null;
        for (IBarDataSet set : dataSets) {
            if (max == null || set.getEntryCount() > max.getEntryCount()) max = set;
        }
        return max;
    }

    /** Width of one group of bars: one bar and one bar space per data set, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the i-th entries of all sets side by side as group i, groups starting at fromX one group
     * width apart: half a group space, then a slot of barWidth + barSpace per set with the bar at its
     * centre, then the other half of the group space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (dataSets.size() <= 1) {
            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        }
        int groupCount = getMaxEntryCountSet().getEntryCount();
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        float slot = barWidth + barSpace;
        for (int group = 0; group < groupCount; group++) {
            float groupStart = fromX + group * groupWidth + groupSpace / 2f;
            for (int s = 0; s < dataSets.size(); s++) {
                IBarDataSet set = dataSets.get(s);
                if (group >= set.getEntryCount()) continue;
                BarEntry entry = set.getEntryForIndex(group);
                if (entry != null) entry.setX(groupStart + s * slot + slot / 2f);
            }
        }
        notifyDataChanged();
    }

    /** Recomputes the bounds after entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0f;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** Number of entries over all sets. */
    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }
}
