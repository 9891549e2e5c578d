// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

/** Turns values into the texts drawn on axes and data. */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        // Whole values print without decimals, while MPAndroidChart's default uses String.valueOf,
        // giving "5.0".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
