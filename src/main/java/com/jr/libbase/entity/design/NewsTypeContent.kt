/*
 * Pairs an information type with optional article and video content objects.
 */
package com.jr.libbase.entity.design

data class NewsTypeContent(
    val informationType: Int?,
    val articleInfoVO: NewsContent?,
    val videoInfoVO: NewsContent?
)
