/*
 * Holds the full details of one script: its title, type, tags and texts. Only opening, barrage and
 * ending are var, so those texts can be replaced on an existing instance.
 */
package com.jr.libbase.entity.design

data class ScriptDetailData(
    val actor: String,
    var opening: String,
    var barrage: String,
    var ending: String,
    val duration: String,
    val place: String,
    val prop: String,
    val scriptTitle: String,
    val scriptTypeId: String,
    val scriptTypeName: String,
    val tagList: List<Tag>,
    val openingList: List<String>?,
    val viewNumber: Int,//搜索热度
    val openingTotal: Int,//开场白策划案条数
    val scriptType: Int? = null,
    val contentType: Int? = null
) {
    /**
     * Tag pairs a tag name with its id; it is a separate type from TeleprompterTextLibData.Tag
     * even though the fields match.
     */
    data class Tag(
        val scriptTag: String,
        val scriptTagId: String
    )
}
