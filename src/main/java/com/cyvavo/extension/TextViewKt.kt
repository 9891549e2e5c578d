/*
 * Switches a TextView between the bold and normal default typeface; a null view is ignored.
 */
package com.cyvavo.extension

import android.graphics.Typeface
import android.widget.TextView

/**
 * 设置文字加粗
 */
fun TextView?.setBold(isBold: Boolean){
    this?.typeface = Typeface.defaultFromStyle(when(isBold){
        true -> Typeface.BOLD
        else -> Typeface.NORMAL
    })
}
