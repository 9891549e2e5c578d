/*
 * Holds an asset configuration as plain immutable values: a caption list, a background image
 * string, and a nested caption style type whose colors, positions, scale and shadow offset are
 * each grouped into small value classes. As data classes they get equality, copy and toString from
 * their constructor fields.
 */
package com.jr.libbase.entity.ms

data class AssetConfigList(
        val captionList: List<AssetConfigData>,
        val backgroundImage: String
) {
    /**
     * Each caption's style is split into nested value types, so copy can replace one part, such as
     * the scale, without rebuilding the rest.
     */
    data class AssetCaptionData(
            val assetType: Int,
            val backgroundColor: BackgroundColor,
            val backgroundRadius: Double,
            val fontFamily: String,
            val isBold: Boolean,
            val isDrawOutline: Boolean,
            val isItalic: Boolean,
            val isShadow: Boolean,
            val outlineColor: OutlineColor,
            val outlineWidth: Double,
            val packageId: String,
            val regionPoint: RegionPoint,
            val scale: Scale,
            val shadowColor: ShadowColor,
            val shadowOffset: ShadowOffset,
            val text: String,
            val textAlignment: Int,
            val textColor: TextColor
    ) {

        /**
         * Channels are declared a, b, g, r, so destructuring yields alpha first and red last, not
         * r, g, b, a.
         */
        data class BackgroundColor(
                val a: Float,
                val b: Float,
                val g: Float,
                val r: Float
        )

        data class OutlineColor(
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

        /**
         * Shadow and text colors use Double channels, while background and outline colors use
         * Float.
         */
        data class ShadowColor(
                val a: Double,
                val b: Double,
                val g: Double,
                val r: Double
        )

        data class ShadowOffset(
                val x: Double,
                val y: Double
        )

        data class TextColor(
                val a: Double,
                val b: Double,
                val g: Double,
                val r: Double
        )
    }
}
