/*
 * A serializable media item with duration, size, thumbnail, type and URL.
 */
package com.jr.libbase.entity

import java.io.Serializable

data class MaterialData (
    val duration: Long,
    val size: Int,
    val thumb: String,
    val type: Int,
    val url: String
): Serializable
