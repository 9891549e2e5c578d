/*
 * Describes one tutorial video record: media metadata, dimensions, sort order and create/update
 * audit fields.
 */
package com.jr.libbase.entity

/**
 * Only videoUrl is nullable; every other field is non-null and has no default.
 */
data class AppTutorialDetail(
    val bitrate: Int,
    val coverUrl: String,
    val createBy: String,
    val createId: String,
    val createTime: String,
    val description: String,
    val duration: Int,
    val height: Int,
    val id: String,
    val oldVideoUrl: String,
    val outVideoId: String,
    val size: Int,
    val sort: Int,
    val status: Int,
    val title: String,
    val updateBy: String,
    val updateId: String,
    val updateTime: String,
    val videoId: String,
    val videoStatus: Int,
    val videoUrl: String?,
    val width: Int
)
