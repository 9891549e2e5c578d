/*
 * Mutable settings for one caption: text, font, colour, style flags, shadow, outline, background,
 * spacing and transform. Nullable colour and point fields stay null until assigned.
 */
package com.jr.libbase.entity.ms

class CaptionData {

    var trackIndex = 0 //对应的草稿轨道

    var bubblePackageId = ""
    var flowerPackageId = ""
    var fontPackageId = ""

    var text = ""
    var fontSize = 0f
    var font = ""
    var fontPath = ""
    var textColor: ColorData ?= null
    var isBold = false
    var isItalic = false
    var isShadow = false
    var shadowOffset: PointData?= null
    var shadowColor: ColorData?= null
    var isOutline = false
    /**
     * Outline width defaults to 5 even while isOutline is false.
     */
    var outlineWidth = 5f
    var outlineColor: ColorData?= null
    var backgroundRadius: Float=0f
    var backgroundColor: ColorData?= null
    var letterSpacing=0f //花字间距
    var letterSpacingType=1 //花字间距模式
    var lineSpacing=0f //行间距
    var rotation=0f
    var scale: PointData ?= null
    var textAlignment=1 //对齐方式
    var translation: PointData ?= null
    var scaleInOutTimeline = 1f //动画效果默认1
}
