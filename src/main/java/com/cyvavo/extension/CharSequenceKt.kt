/*
 * Provides string helpers on nullable CharSequence receivers: showing a toast, abbreviating
 * counts, trimming decimals, mapping empty text to null and parsing JSON arrays. Empty or
 * malformed input never throws. Instead it yields a fallback such as no toast, "0", "", null or an
 * empty list. Count abbreviation formats to two decimals and then relies on removeExcessiveZero to
 * drop the trailing zeros.
 */
package com.cyvavo.extension

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

/**
 * 显示toast
 */
fun CharSequence?.showToast() {
    if (!this.isNullOrEmpty()) {
        Toaster.show(this)
    }
}


/**
 * 数字转换
 */
fun CharSequence?.numberCalculate(): String {
    try {
        if (!this.isNullOrEmpty()) {
            // parseInt rejects non-integers and values outside Int range; the catch below then
            // turns that into "0".
            var count = Integer.parseInt(this.toString())
            if (count > 0) {
                // Zero and negative counts skip this branch and return "0". For example, 1234
                // becomes 1.234, which formats to "1.23" and gives "1.23k".
                return if (count < 1000) {
                    "$count"
                } else if (count in 1000..9999) {
                    // Locale.ROOT forces '.' as the decimal separator, so the BigDecimal parse in
                    // removeExcessiveZero can read the result.
                    val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
                    df.format((count.toDouble() / 1000)).removeExcessiveZero() + "k"
                } else {
                    // Counts from 10000 are scaled by ten thousand. For example, 123456 becomes
                    // 12.3456, which formats to "12.35" and gives "12.35w".
                    val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT))
                    df.format((count.toDouble() / 10000)).removeExcessiveZero() + "w"
                }
            }
        }
    } catch (ex: Exception) {

    }

    return "0"
}

/**
 * 删除多余的0
 */
fun CharSequence?.removeExcessiveZero(): String {
    return try {
        val bigDecimal = BigDecimal(this.toString())
        // toPlainString avoids exponent form after stripping. For example, "100" strips to 1E+2
        // but prints "100", and "5.00" prints "5".
        val stripTimes = bigDecimal.stripTrailingZeros()
        stripTimes.toPlainString()
    } catch (ex: Exception) {
        ""
    }
}

fun CharSequence?.emptyToNull(): String? {
    return if (!this.isNullOrEmpty()) {
        this.toString()
    } else {
        null
    }
}

fun <T> CharSequence?.jsonToArrayList(clazz: Class<T>): ArrayList<T> {
    try {
        if (!this.isNullOrEmpty()) {
            // Parses each element as a JsonObject first, then converts it with the runtime class.
            // This is because T is erased and can't be used in the TypeToken.
            val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
            val jsonObjects = Gson().fromJson<ArrayList<JsonObject>>(this.toString(), type)
            return jsonObjects.map { jsonObject -> Gson().fromJson(jsonObject, clazz) }
                .toCollection(ArrayList())
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return ArrayList<T>()
}
