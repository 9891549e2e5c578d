/*
 * Models one page of the text library list: the items on that page plus the page number, page size
 * and totals for paging.
 */
package com.jr.libbase.entity.design

data class TeleprompterTextLibData(
    val data: List<TextLibData>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
){
    /**
     * viewNumber is the only var here, so a listed item's count can be updated in place without
     * copying the item.
     */
    data class TextLibData(
        val barrage: String,
        val isValid: Int,
        val scriptId: String,
        val scriptTitle: String,
        val scriptTypeId: String,
        val scriptTypeName: String,
        val tagList: List<Tag>,
        var viewNumber: Int
    )
    data class Tag(
        val scriptTag: String,
        val scriptTagId: String
    )
}
