/*
 * Pairs display text with a value and a mutable selected flag.
 */
package com.jr.libbase.entity

data class TypeValueData(
    val text: String,
    val value: String,
    var isSelect: Boolean
)
