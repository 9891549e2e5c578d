/*
 * Carries the full details of one article or video. Every field is nullable.
 */
package com.jr.libbase.entity.design

data class NewsDetails(
    val articleTitle: String?,
    val videoTitle: String?,
    val articleContent: String?,
    val articleAbstract: String?,
    val author: String?,
    val createTimeF: String?,
    val readNumber: Int?,
    val videoLink: String?
)
