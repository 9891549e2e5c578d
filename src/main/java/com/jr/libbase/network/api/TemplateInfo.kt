/*
 * Holds one template's nullable links, cover, video, title, description and time.
 */
package com.jr.libbase.network.api

data class TemplateInfo(
    val androidUrl: String?,
    val coverUrl: String?,
    val description: String?,
    val iosUrl: String?,
    val title: String?,
    val videoUrl: String?,
    val time: Long?
)
