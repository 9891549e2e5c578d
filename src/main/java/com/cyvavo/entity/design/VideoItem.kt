/*
 * Video card data with a nullable thumbnail, title and uri, plus four counters.
 */
package com.cyvavo.entity.design

data class VideoItem(
    val thumbnail: String?,
    val title: String?,
    val shareCount: Int,
    val commentCount: Int,
    val playCount: Int,
    val likeCount: Int,
    val videoUri: String?
)
