/*
 * News category entry with a mutable isSelect flag for the selection state.
 */
package com.cyvavo.entity.design

data class NewsTypeItem(
    val title: String?,
    val id: String?,
    var isSelect:Boolean
)
