/*
 * Holds one page of Data records together with paging counts: page number, page size, total pages
 * and total records.
 */
package com.jr.libbase.entity.ms

data class FilterData(
    val data: List<Data>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
){
    /**
     * Every property is a non-null val, and as a data class two entries are equal only when all
     * eighteen fields match.
     */
    data class Data(
        val category: String,
        val categoryDisplayName: String,
        val coverUrl: String,
        val description: String,
        val descriptionZhCn: String,
        val displayName: String,
        val displayNameZhCn: String,
        val id: String,
        val kind: String,
        val kindDisplayName: String,
        val metaUrl: String,
        val minAppVersion: String,
        val previewVideoUrl: String,
        val ratioFlag: Int,
        val supportedAspectRatio: Int,
        val type: Int,
        val typeDisplayName: String,
        val uuid: String
    )
}
