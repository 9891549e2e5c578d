/*
 * Holds summary fields for one news article or video. Every field is nullable, so callers must
 * handle missing values.
 */
package com.jr.libbase.entity.design

data class NewsContent(
    val id: String?,
    val articleTitle: String?,
    val tagColor: String?,
    val readNumber: Int?,
    val titleImg: String?,
    val articleLink: String?,
    val tagF: String?,
    val author: String?,
    val videoTitle: String?,
    val videoTitleImg: String?
)
