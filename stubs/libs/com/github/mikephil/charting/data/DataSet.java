// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The entries of one series and how they are drawn. */
public abstract class DataSet<E extends Entry> {
    private List<E> values;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int highLightColor = 0xFFFFBB73;
    private ValueFormatter valueFormatter = new ValueFormatter();
    /**
     * Values default to 9 here, where MPAndroidChart's data sets default to 17.
     */
    private float valueTextSize = 9f;
    private int valueTextColor = 0xFF000000;

    /** The label names the series in a legend, which this stand-in does not draw. */
    public DataSet(List<E> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        colors.add(0xFF8CEAFF);
    }

    public List<E> getValues() {
        return values;
    }

    public void setValues(List<E> values) {
        // Only the list is swapped here; MPAndroidChart's DataSet also works out the set's value
        // ranges again.
        this.values = values != null ? values : new ArrayList<>();
    }

    public int getColor() {
        return colors.get(0);
    }

    /** The colour of the entry at index; the colours repeat when there are fewer than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            this.colors.clear();
            this.colors.addAll(colors);
        }
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter != null ? formatter : new ValueFormatter();
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
