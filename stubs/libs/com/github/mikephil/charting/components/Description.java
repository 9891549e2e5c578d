// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart).
package com.github.mikephil.charting.components;

/** A text drawn in the chart's lower right corner. */
public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
