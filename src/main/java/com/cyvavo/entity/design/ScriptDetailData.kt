/*
 * Holds one script's details as plain values; all properties are declared val, so an instance is
 * not reassigned after construction.
 */
package com.cyvavo.entity.design

data class ScriptDetailData(
    val actor: String,
    val barrage: String,
    val duration: String,
    val place: String,
    val prop: String,
    val scriptTitle: String,
    val scriptTypeId: String,
    val scriptTypeName: String,
    val tagList: List<Tag>,
    val viewNumber: Int
) {
    data class Tag(
        val scriptTag: String,
        val scriptTagId: String
    )
}
