// Stand-in for MPAndroidChart (BarEntry), written from this project's calls.
package com.github.mikephil.charting.data;

/** One bar: its position on the x axis and its value. */
public class BarEntry {
    private float x;
    private float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "BarEntry, x: " + x + " y: " + y;
    }
}
