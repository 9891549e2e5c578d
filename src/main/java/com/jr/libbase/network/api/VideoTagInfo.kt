package com.jr.libbase.network.api

/**
 * 视频标签
 */
data class VideoTagInfo(
    val id: String?, //标签ID
    val content: String?, //标签内容
    val siteCode: String?, //站点编码
    val useNumber: Int, //使用次数
    val searchNumber: Int//搜索次数
)
