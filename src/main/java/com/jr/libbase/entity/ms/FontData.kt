/*
 * Read-only font record; equality compares all three string fields.
 */
package com.jr.libbase.entity.ms

data class FontData(
    val fontFamily: String,
    val fontName: String,
    val uuid: String
)
