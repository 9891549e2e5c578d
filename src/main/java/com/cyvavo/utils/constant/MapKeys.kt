/*
 * Maps platform codes 1 to 3 to names and background colors. A code not in a map gives null on
 * lookup.
 */
package com.cyvavo.utils.constant

import com.cyvavo.R

object MapKeys {
    /**
     * 数据分析平台
     */
    val platformStr = mapOf<Int, String>(
        1 to "抖音",
        2 to "快手",
        3 to "京日找房"
    )

    /**
     * Keyed by platform name, so a code needs a platformStr lookup first.
     */
    val platformIcon = mapOf<String, Int>(
        "抖音" to R.mipmap.video_data_douyin,
        "京日找房" to R.mipmap.video_data_jrzf,
        "快手" to R.mipmap.video_data_kuaishou
    )

    /**
     * 数据分析平台背景色
     */
    val platformBackgroundColor = mapOf(
        1 to R.color.black,
        2 to R.color.color_FF6010,
        3 to R.color.color_337DE0
    )
}
