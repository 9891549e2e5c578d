/*
 * Holds one page of template records along with the paging counts that come with it, and each
 * record is a nested TemplateData.
 */
package com.jr.libbase.entity.ms

data class TemplatePieceData (
        val data: List<TemplateData>,
        val page: Int,
        val pageSize: Int,
        val totalPages: Int,
        val totalRecords: Int
        ){

    /**
     * Each record keeps separate Android and iOS URLs.
     */
    data class TemplateData (
            val androidUrl: String,
            val coverUrl: String,
            val description: String,
            val id: String,
            val iosUrl: String,
            val time: Long,
            val title: String,
            val updateTime: String)
}
