/*
 * Turns raw numeric strings into short display text. formatDistance reads metres and picks metres
 * or kilometres, capping at ">100Km". formatNum either caps counts at "999+" or shortens them with
 * "w" and "e" units. formatNum uses BigDecimal, so it keeps the exact value up to the one decimal
 * it shows. Both return text and never throw: bad input gives "0" in formatNum, and in
 * formatDistance it is treated as zero, which yields an empty string.
 */
package com.cyvavo.utils

import android.util.Log

import com.blankj.utilcode.util.StringUtils

import java.math.BigDecimal
import java.text.DecimalFormat

object MeasureUtil {

    const val MEASURE_UNIT_KM = "Km"
    const val MEASURE_UNIT_M = "m"

    /**
     * This is the number of metres in a kilometre, used both as the switch-over threshold and as
     * the divisor.
     */
    const val MEASURE_UNIT_STEP = 1000

    /**
     * 格式化距离
     *
     * @param originDistance 原始距离
     */
    fun formatDistance(originDistance: String?): String {
        val result = StringBuffer()
        if (StringUtils.isEmpty(originDistance)) {
            result.append(0)
                .append(MEASURE_UNIT_M)
        } else {
            //转换为double类型
            var distanceValue = 0.0
            try {
                // Thousands separators are removed first, so "1,234.5" parses as 1234.5. A parse
                // failure leaves the value at 0.0.
                distanceValue = originDistance?.replace(",", "")?.toDouble()?: 0.0
            }catch (e: Exception) {
                Log.d("appdev", "转换报错：${e.message}")
            }
            if (distanceValue >= MEASURE_UNIT_STEP) {
                // Exactly 100000 still prints "100Km"; only larger values become ">100Km".
                if (distanceValue > 100 * MEASURE_UNIT_STEP) {
                    result.append(">100")
                        .append(MEASURE_UNIT_KM)
                } else {
                    val numberFoutmat = DecimalFormat("#")
                    // DecimalFormat rounds half-even to whole kilometres, so 1234.5 gives "1Km",
                    // 1500 gives "2Km" and 2500 also gives "2Km".
                    val lastValue = numberFoutmat.format(distanceValue / MEASURE_UNIT_STEP)
                    result.append(lastValue)
                        .append(MEASURE_UNIT_KM)
                }
            } else {
                // Zero, negative and unparsable values append nothing, so the result is an empty
                // string.
                if (distanceValue > 0.0) {
                    val numberFoutmat = DecimalFormat("#")
                    val lastValue = numberFoutmat.format(distanceValue)
                    result.append(lastValue)
                        .append(MEASURE_UNIT_M)
                }else {
                    Log.w("appdev", "负数不显示出来")
                }
            }
        }
        return result.toString()
    }

    /**
     * 格式化数值
     *
     * @param num   原始数值
     * @param kBool 为真时超过1000显示为999+，否则按万、亿单位格式化
     */
    fun formatNum(num: String, kBool: Boolean): String {
        var formatStr = "0"
        return try {
            val formatBuffer = StringBuffer()
            val str1000 = BigDecimal("1000")
            val str10000 = BigDecimal("10000")
            val str100000000 = BigDecimal("100000000")
            // Text that BigDecimal cannot parse throws here, and the catch block returns "0".
            val lastValue = BigDecimal(num)
            if (kBool) { // 如果为真，不支持小数点后一位
                // Values of 1000 or more become "999+". Smaller values are returned exactly as
                // passed in, not reformatted.
                if (lastValue.compareTo(str1000) == 0 || lastValue.compareTo(str1000) == 1) {
                    formatStr = "999+"
                    return formatStr
                }
                return num
            }
            var valueWan = "" // 转化为万以为单位后结果
            var valueUnit = ""
            if (lastValue.compareTo(str10000) == -1) {
                formatBuffer.append(lastValue.toString())
            } else if (lastValue.compareTo(str10000) == 0 || lastValue.compareTo(str10000) == 1 && lastValue.compareTo(str100000000) == -1) {
                valueWan = lastValue.divide(str10000).toString()
                valueUnit = "w"
            } else if (lastValue.compareTo(str100000000) == 0 || lastValue.compareTo(str100000000) == 1) {
                valueWan = lastValue.divide(str100000000).toString()
                valueUnit = "e"
            }
            if (valueWan != "") {
                // The quotient is cut to one decimal, not rounded. 123456 becomes 12.3456, shown
                // as "12.3w". 100500 becomes 10.05, whose first decimal is 0, so it is shown as
                // "10w". 19999 is shown as "1.9w".
                val strIndex = valueWan.indexOf(".")
                if (strIndex == -1) {
                    formatBuffer.append(valueWan).append(valueUnit)
                } else {
                    val sub1 = valueWan.substring(strIndex + 1, strIndex + 2)
                    if (sub1 != "0") {
                        formatBuffer.append(valueWan.substring(0, strIndex + 2)).append(valueUnit)
                    } else {
                        formatBuffer.append(valueWan.substring(0, strIndex)).append(valueUnit)
                    }
                }
            }
            if (formatBuffer.length == 0) {
                formatStr
            } else {
                formatBuffer.toString()
            }
        } catch (e: Exception) {
            formatStr
        }
    }
}
