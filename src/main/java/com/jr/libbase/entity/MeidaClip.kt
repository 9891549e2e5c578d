package com.jr.libbase.entity

/**
 * A clip picked to replace one in the cut-same editor, passed back as JSON: its file and length
 * (microseconds).
 */
data class MeidaClip(
    val filePath: String = "",
    val duration: Long = 0
)
