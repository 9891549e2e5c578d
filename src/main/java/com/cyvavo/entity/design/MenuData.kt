/*
 * Menu entry pairing a name with a resource id and an optional tip.
 */
package com.cyvavo.entity.design

data class MenuData(
    var name: String,
    var resId: Int,
    var tip:String=""
)
