package com.cyvavo.services

import java.util.ArrayList

// Base colour value and the font, resource and package strings for each video template.
val BASE_COLOR_VALUE = "ffcc9966"
    .toLong(16)
    .toInt()

/**
 * Template N uses suffix N+1 in its strings, so template 0 maps to "font_1_js". Template 0 has no
 * package string.
 */
val template0FontJs = "font_1_js"
val template0ResourceJs = "resource_1_js"

val template1FontJs = "font_2_js"
val template1ResourceJs = "resource_2_js"
val template1PackageJs = "package_2_js"

val template2FontJs = "font_3_js"
val template2ResourceJs = "resource_3_js"
val template2PackageJs = "package_3_js"

val template3FontJs = "font_4_js"
val template3ResourceJs = "resource_4_js"
val template3PackageJs = "package_4_js"

val template4FontJs = "font_5_js"
val template4ResourceJs = "resource_5_js"
val template4PackageJs = "package_5_js"

val template5FontJs = "font_6_js"
val template5ResourceJs = "resource_6_js"
val template5PackageJs = "package_6_js"

val template6FontJs = "font_7_js"
val template6ResourceJs = "resource_7_js"
val template6PackageJs = "package_7_js"

val template7FontJs = "font_8_js"
val template7ResourceJs = "resource_8_js"
val template7PackageJs = "package_8_js"
/**
 * This shared mutable list starts empty and any caller can add to it. Only template 7 has an audio
 * list.
 */
val template7AudioUrlList = ArrayList<String>()

val template8FontJs = "font_9_js"
val template8ResourceJs = "resource_9_js"
val template8PackageJs = "package_9_js"

val template9FontJs = "font_10_js"
val template9ResourceJs = "resource_10_js"
val template9PackageJs = "package_10_js"

val template10FontJs = "font_11_js"
val template10ResourceJs = "resource_11_js"
val template10PackageJs = "package_11_js"

val template11FontJs = "font_12_js"
val template11ResourceJs = "resource_12_js"
val template11PackageJs = "package_12_js"

val template12FontJs = "font_13_js"
val template12ResourceJs = "resource_13_js"
val template12PackageJs = "package_13_js"

/**
 * Like template 0, templates 13 and 14 define only font and resource strings, with no package
 * string.
 */
val template13FontJs = "font_14_js"
val template13ResourceJs = "resource_14_js"

val template14FontJs = "font_15_js"
val template14ResourceJs = "resource_15_js"
