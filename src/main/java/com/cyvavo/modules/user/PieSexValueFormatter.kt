/*
 * Formats pie-slice values, which are percentages from 0 to 100, as "name : percent" for the
 * gender chart.
 */
package com.cyvavo.modules.user

import com.github.mikephil.charting.formatter.ValueFormatter
import com.cyvavo.R

import java.text.NumberFormat

import kotlin.jvm.internal.Ref

// 自定义 ValueFormatter
class PieSexValueFormatter(
    private val man: Ref.FloatRef,
    private val count: Float,
    private val activity: ThirdAuthInfoActivity,
    private val woman: Ref.FloatRef
) : ValueFormatter() {
    /**
     * The counts are read through FloatRef on every call, so changes the caller makes after
     * construction show up.
     */
    override fun getFormattedValue(value: Float): String {
        val ivalue = value.toInt()
        // The slice is identified by comparing truncated percentages: man=30 and count=100 give
        // 30, so value 30.7 becomes 30 and gets the man label. If both percentages match, man
        // wins.
        val name = when (ivalue) {
            (man.element / count * 100).toInt() -> activity.resources.getString(R.string.sex_man)
            (woman.element / count * 100).toInt() -> activity.resources.getString(R.string.sex_woman)
            else -> activity.resources.getString(R.string.sex_unknow)
        }
        val numberFormat = NumberFormat.getPercentInstance()
        numberFormat.maximumFractionDigits = 2
        // 30.7 / 100 = 0.307 gives "30.7%" in the default locale.
        val result = numberFormat.format(value / 100)
        return "$name : $result"
    }
}
