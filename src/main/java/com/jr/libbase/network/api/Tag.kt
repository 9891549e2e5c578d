/*
 * Holds one tag's text content and id, both possibly null.
 */
package com.jr.libbase.network.api

data class Tag(
    val content: String?,
    val id: String?
)
