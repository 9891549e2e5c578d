/*
 * Fixed teleprompter options: ten color resource IDs, eleven Long scroll values falling by 300
 * from 3300 to 300, and eleven font sizes rising by 2 from 8 to 28.
 */
package com.cyvavo.utils.constant

import com.cyvavo.R

/**
 * These are mutable ArrayLists in a shared object, so a change by any caller is seen by all.
 */
object ArrayKeys {
    /**
     * 提词器 - 文本颜色
     */
    val teleprompterColors = arrayListOf<Int>(
        R.color.teleprompter_white,
        R.color.teleprompter_gray,
        R.color.teleprompter_black,
        R.color.teleprompter_red,
        R.color.teleprompter_orange,
        R.color.teleprompter_yellow,
        R.color.teleprompter_green,
        R.color.teleprompter_light_blue,
        R.color.teleprompter_blue,
        R.color.teleprompter_pink
    )
    /**
     * 提词器 - 滚动速度
     */
    val teleprompterScroll = arrayListOf(3300L, 3000L, 2700L, 2400L, 2100L, 1800L, 1500L, 1200L, 900L, 600L, 300L)
    /**
     * 提词器 - 文本大小
     */
    val teleprompterFontSizes = arrayListOf<Int>(8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28)
}
