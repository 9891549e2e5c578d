/*
 * Holds one page of VideoTagInfo items with paging counts; the item list may be null.
 */
package com.jr.libbase.network.api

data class PageData(
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int,
    val data: List<VideoTagInfo>?,
)
