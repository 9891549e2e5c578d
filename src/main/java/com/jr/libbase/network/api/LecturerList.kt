/*
 * Holds one page of lecturer entries with its paging counters; in each item, only id is non-null.
 */
package com.jr.libbase.network.api

data class LecturerList(
    val data: List<LecturerItem>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
) {
    data class LecturerItem(
        val id: String,
        val coverUrl: String?,
        val lecturerName: String?,
        val position: String?,
        val introduce: String?
    )
}
