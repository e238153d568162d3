// Stand-in for MPAndroidChart (Description), written from this project's calls.
package com.github.mikephil.charting.components;

/** A text drawn in the chart's lower right corner. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
