/*
 * News list entry in which only articleSourceType has a default, 0.
 */
package com.cyvavo.entity.design

data class NewsItem(
    val content: String?,
    val id: String?,
    val type:Int,
    val articleSourceType:Int=0,
    val articleLink:String?,
)
