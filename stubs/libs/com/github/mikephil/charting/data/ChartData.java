// Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart and their value ranges. */
public abstract class ChartData<T> {
    private final List<T> dataSets;
    private float xMin, xMax, yMin, yMax;

    public ChartData(List<T> dataSets) {
        // A null list turns into an empty one; the library keeps the null.
        this.dataSets = dataSets != null ? dataSets : new ArrayList<>();
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public DataSet<?> set(int index) {
        return (DataSet<?>) dataSets.get(index);
    }

    /** Works the value ranges out again after entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T t : dataSets) {
            for (Entry e : ((DataSet<?>) t).getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // With no entries every range becomes 0 here; the library leaves them at the float
        // extremes.
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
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

    public void setValueTextSize(float size) {
        for (T t : dataSets) {
            ((DataSet<?>) t).setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T t : dataSets) {
            ((DataSet<?>) t).setValueTextColor(color);
        }
    }
}
