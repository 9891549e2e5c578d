/*
 * Models one page of tutorial records: a list of items plus the page, page size, total pages and
 * total record counts.
 */
package com.jr.libbase.network.api

data class TutorialList(
    val data: List<TutorialItem>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
) {

    /**
     * Only id and duration are non-nullable; every other field, including width, height and
     * bitrate, may be null.
     */
    data class TutorialItem(
        val browseTotal: String?,
        val courseIntroduce: String?,
        val courseTitle: String?,
        val coverUrl: String?,
        val createTime: String?,
        val duration: Int,
        val id: String,
        val introduceUrl: String?,
        val lecturerId: String?,
        val lecturerName: String?,
        val size: String?,
        val videoUrl: String?,
        val width: Int?,
        val height: Int?,
        val bitrate: Int?,
        val lecturerUrl: String?,
        val introduce: String?
    )


}
