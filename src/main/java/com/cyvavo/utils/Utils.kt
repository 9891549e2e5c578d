/*
 * Holds app-wide helpers. isClickable accepts a call only when more than 500 ms have passed since
 * the last accepted call, using one timestamp shared by all callers.
 */
package com.cyvavo.utils

import com.github.promeg.pinyinhelper.Pinyin

private var lastClickTime = 0L

/**
 * 防止重复点击
 */
fun isClickable(): Boolean {
    val time = System.currentTimeMillis()
    val isClickable = (time - lastClickTime) > 500
    if (isClickable) {
        lastClickTime = time
    }
    return isClickable
}

/**
 * 字符串转拼音
 */
fun String.pinyin() = Pinyin.toPinyin(this, "")
