/*
 * Describes one hot news entry. Unlike NewsContent, its readNumber is a nullable String.
 */
package com.jr.libbase.entity.design

data class NewsHotItem(
    val articleId: String?,
    val readNumber: String?,
    val showType: Int?,
    val articleTitle: String?,
    val articleSourceType: Int?,
    val articleLink: String?
)
