/*
 * Pairs a tag title with a mutable selection state, unselected by default.
 */
package com.jr.libbase.entity

data class AppTutorialTag(
    var title: String,
    var isSelect: Boolean = false
)
