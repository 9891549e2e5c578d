// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart).
package com.github.mikephil.charting.components;

/** A part of a chart that can be turned off, with its text colour and size (dp). */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
