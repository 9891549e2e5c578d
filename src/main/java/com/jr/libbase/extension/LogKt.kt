/*
 * Logs under one fixed tag, splitting debug and warning messages longer than 4000 characters into
 * consecutive pieces; error messages are logged whole.
 */
@file:JvmName("LogKt")

package com.jr.libbase.extension

import android.util.Log

fun logD(msg: String) {
    if (msg.length > MAX_LOG_LENGTH) {
        // Example: 9000 characters log as three lines of 4000, 4000 and 1000.
        for (i in msg.indices step MAX_LOG_LENGTH) {
            val end = (i + MAX_LOG_LENGTH).coerceAtMost(msg.length)
            Log.d(TAG, msg.substring(i, end))
        }
    } else {
        Log.d(TAG, msg)
    }
}

@JvmName("logDOf")
fun String.logD() = logD(this)

@JvmName("logWOf")
fun String.logW() = logW(this)

fun logE(msg: String) {
    Log.e(TAG, msg)
}


fun logW(msg: String) {
    if (msg.length > MAX_LOG_LENGTH) {
        for (i in msg.indices step MAX_LOG_LENGTH) {
            val end = (i + MAX_LOG_LENGTH).coerceAtMost(msg.length)
            Log.w(TAG, msg.substring(i, end))
        }
    } else {
        Log.w(TAG, msg)
    }
}

private const val TAG = "chhh"
private const val MAX_LOG_LENGTH = 4000
