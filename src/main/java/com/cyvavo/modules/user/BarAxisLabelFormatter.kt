/*
 * Labels the five bar-chart x positions 0 to 4 with age ranges.
 */
package com.cyvavo.modules.user

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class BarAxisLabelFormatter : ValueFormatter() {
    /**
     * Any position other than 0 to 4, including fractional ones, gets an empty label.
     */
    override fun getAxisLabel(value: Float, axis: AxisBase): String = when (value) {
        0f -> "1-23"
        1f -> "24-30"
        2f -> "31-40"
        3f -> "41-50"
        4f -> "50+"
        else -> ""
    }
}
