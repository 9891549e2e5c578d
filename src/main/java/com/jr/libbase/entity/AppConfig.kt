/*
 * Holds app configuration values; every field is a nullable String, so callers must handle missing
 * entries.
 */
package com.jr.libbase.entity

data class AppConfig(
    val douyin_oauth_url: String?,
    val wechat_enabled: String?,
    val video_samples: String?,
    val jrgj_oauth_url: String?,
    val douyin_web_oauth_url: String?,


    val douyin_auth_type: String?,   //授权类型
    val text_to_video_tutorial: String?,   //文字转视频
)
