/*
 * Groups a mutable list of news items under one script type id and name.
 */
package com.jr.libbase.entity.design

data class NewsEntity(
    val scriptTypeId: String,
    val scriptTypeName: String,
    var data: MutableList<NewsTypeContent>
)
