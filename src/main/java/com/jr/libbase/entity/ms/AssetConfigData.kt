/*
 * Immutable description of one text asset, with nested Float records for its colour, position and
 * scale.
 */
package com.jr.libbase.entity.ms

data class AssetConfigData(
    val UUID: String,
    val color: ColorData,
    val fontFamily: String,
    val isBlod: Boolean,
    val regionPoint: RegionPoint,
    val scale: Scale,
    val text: String,
    val textAlignment: Int
) {
    /**
     * Constructor order is a, b, g, r, unlike the package's top-level ColorData, so positional
     * arguments differ.
     */
    data class ColorData(
        val a: Float,
        val b: Float,
        val g: Float,
        val r: Float
    )

    data class RegionPoint(
        val x: Float,
        val y: Float
    )

    data class Scale(
        val x: Float,
        val y: Float
    )
}
