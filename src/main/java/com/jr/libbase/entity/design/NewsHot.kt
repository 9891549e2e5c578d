/*
 * Wraps a response code, an error message and a list of hot news items.
 */
package com.jr.libbase.entity.design

data class NewsHot(
    val code: Int,
    val errorMsg: String,
    val data: List<NewsHotItem>
)
