/*
 * Holds small top-level helpers for display text: number shortening, date reformatting, a
 * numeric-string increment and length limits that count CJK characters double. limitStrData,
 * getByteCount and byteCount all share isChineseChar's weighting. There is also a Base64-to-Bitmap
 * decoder.
 */
package com.cyvavo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 将数字转换为 万超过一万 单位
 */
fun formatNumber(number: Int): String {
    // For example, 12345 becomes 1.2345 and is shown as "1.2w". Values below 10000, including
    // negatives, are shown as plain digits. String.format uses the default locale, so the decimal
    // separator can vary.
    return if (number >= 10000) {
        String.format("%.1fw", number / 10000.0)
    } else {
        number.toString()
    }
}

/**
 * 将日期转化成 月-日
 */
fun dataFormat(inputDateString: String?): String {
    if (inputDateString == null) return ""
    val outputDateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Dots and slashes are normalized to dashes so that all three separator styles parse with one
    // pattern. parse() throws ParseException on text that does not match.
    val date = inputDateFormat.parse(inputDateString.replace(".", "-").replace("/","-"))
    return if (date != null) {
        outputDateFormat.format(date)
    }else {
        inputDateString
    }
}

fun getNextDay(): String {
    val adf = SimpleDateFormat("MM-dd",  Locale.getDefault())
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = Date(System.currentTimeMillis())
    // The calendar moves back one day, so the result is the previous day's month-day.
    calendar.add(Calendar.DATE, -1)
    return adf.format(calendar.getTime())
}

fun incrementStringNumber(index: String): String {
    // Non-numeric text, including an empty string, comes back unchanged; "7" becomes "8".
    return if (index.toIntOrNull() != null) {
        val next = index.toInt() + 1
        next.toString()
    }else {
        index
    }
}

/**
 * The limit is checked before each character is added, so the text can run past it by one
 * character. With limit 3, "你好世界" keeps 你 (2) and 好 (4), then sees 4 >= 3 and returns "你好...". The
 * "..." is added only when characters remain after the limit is reached.
 */
fun String.limitStrData(limit: Int): String {
    var byteCount = 0
    var result = ""
    for (char in this) {
        if (byteCount >= limit) {
            result += "..."
            break
        }
        if (isChineseChar(char)) {
            byteCount += 2
        }else {
            byteCount += 1
        }
        result += char
    }
    return result
}

fun String.getByteCount(): Int {
    var byteCount = 0
    for (char in this) {
        if (isChineseChar(char)) {
            byteCount += 2
        }else {
            byteCount += 1
        }
    }
    return byteCount
}

/** getByteCount() read as a property, as EditUserNameActivity does. */
val String.byteCount: Int
    /**
     * The getter of a String extension property named byteCount would clash on the JVM with
     * getByteCount(), so it is renamed.
     */
    @JvmName("byteCountOf") get() = getByteCount()

fun isChineseChar(char: Char): Boolean {
    val ub = Character.UnicodeBlock.of(char)
    // Besides ideographs, CJK punctuation, fullwidth forms and general punctuation also count as
    // double-width.
    return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
        || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
}

/**
 * base64转图片
 * @param base64String
 */
fun base64ToBitmap(base64String: String?): Bitmap? {
    if (base64String == null) return null
    val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
    // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
    // returns null when the bytes are not an image.
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}
