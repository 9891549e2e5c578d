/*
 * One page of templates: the items plus paging counts.
 */
package com.jr.libbase.network.api

import java.io.Serializable

data class TemplateList(
    val data: List<TemplateItem>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
) {
    /**
     * Serializable, unlike the page wrapper; isSelected, downloadState and fragmentTotal are vars,
     * so they can change after construction.
     */
    data class TemplateItem(
        val browseCount: Int?,
        val coverUrl: String?,
        val description: String?,
        val id: String?,
        val sort: Int,
        val title: String?,
        val useCount: Int?,
        val videoUrl: String?,
        val androidUrl: String?,
        val iosUrl: String?,
        val time: Long,
        val updateTime: String,
        var isSelected: Boolean,
        var downloadState: Int,
        var fragmentTotal: Int? // 模板分段总数
    ) : Serializable
}
