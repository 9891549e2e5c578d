/*
 * Mutable colour with four Float channels; as a data class it compares by value and supports copy.
 */
package com.jr.libbase.entity.ms

data class ColorData(var r: Float, var g: Float, var b: Float, var a: Float) // RGBA
