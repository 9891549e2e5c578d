// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart): the slices of a pie.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    /** Value texts are drawn outside their slice, on a line leading out of it. */
    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    private int valueLineColor = 0xFF000000;
    private float sliceSpace;
    /**
     * Defaults to OUTSIDE_SLICE here, while MPAndroidChart defaults both positions to
     * INSIDE_SLICE.
     */
    private ValuePosition yValuePosition = ValuePosition.OUTSIDE_SLICE;
    private ValuePosition xValuePosition = ValuePosition.OUTSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float space) {
        // Kept as given, without MPAndroidChart's clamp to 0–20 dp and its pixel conversion.
        sliceSpace = space;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }
}
