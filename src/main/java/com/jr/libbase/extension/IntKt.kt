/*
 * Int and Long helpers: inflating a layout resource and turning seconds, byte counts and
 * milliseconds into display strings.
 */
package com.jr.libbase.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.DecimalFormat

/**
 * The receiver is a layout resource id; with attachToRoot false the caller adds the returned view
 * itself.
 */
fun Int.inflate(parent: ViewGroup, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(parent.context).inflate(this, parent, attachToRoot)
}

/**
 * Description: 转换视频时长
 */
fun Int.conversionVideoDuration(): String {
    return if (this < 86400) {//小于一天
        // Example: 125 gives "02:05".
        String.format("%02d:%02d", this / 60, this % 60)
    } else {//大于一天
        String.format("%02d:%02d:%02d", this / 3600, this % 3600 / 60, this % 60)
    }
}

/**
 * Description: 转换音乐大小
 */
fun Int.conversionMusicSize(): String {
    // 定义基准参数
    val KB = 1024L
    val MB = KB * KB
    val GB = KB * MB
    val df = DecimalFormat("#.0")
    // Thresholds are checked from largest down; example: 1572864 gives "1.5MB", 512 gives "512B".
    return if (this >= GB) {
        df.format(this / GB.toDouble()) + "GB"
    } else if (this >= MB) {
        df.format(this / MB.toDouble()) + "MB"
    } else if (this >= KB) {
        String.format("%.1f", this / KB.toDouble()) + "KB"
    } else {
        "${this}B"
    }
}

/**
 * Description: 毫秒转换为 分:秒
 */
fun Long.formatDuring(): String {
    val hours = this % 86400000 / 3600000
    // Adding 999 rounds partial seconds up, and minutes wrap every hour. Example: 61001 ms gives
    // "01:02".
    val minutes = (this + 999) % 3600000 / 60000
    val seconds = (this + 999) % 60000 / 1000
    val minuteStr = if (minutes < 10) "0$minutes" else "$minutes"
    val secondStr = if (seconds < 10) "0$seconds" else "$seconds"
    return "$minuteStr:$secondStr"
}
