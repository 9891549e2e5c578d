package com.cyvavo.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Publish times as the tutorial pages show them: minutes, hours or days ago, or the date.
 */
object TimeProcessingUtil {
    fun getTime(time: String): String {
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time) }.getOrNull()
            ?: return time
        val minutes = (System.currentTimeMillis() - date.time) / 60000
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            minutes < 30 * 24 * 60 -> "${minutes / (24 * 60)}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        }
    }
}
