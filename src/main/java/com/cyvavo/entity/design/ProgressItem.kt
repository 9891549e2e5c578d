package com.cyvavo.entity.design

/**
 * isButton defaults to false, so plain rows need only the texts and progress.
 */
data class ProgressItem(
    val leftText: String,      // 左侧文案
    val progress: Float,       // 进度
    val rightText: String,     // 右侧文案
    val isButton: Boolean = false // 是否是按钮样式
)
