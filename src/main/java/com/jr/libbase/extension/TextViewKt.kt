/*
 * Switches a TextView's typeface between default bold and normal, doing nothing for a null view.
 */
package com.jr.libbase.extension

import android.graphics.Typeface
import android.widget.TextView

/**
 * Description: 设置字体加粗
 */
fun TextView?.setBold(isBold: Boolean) {
    this?.typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)
}
