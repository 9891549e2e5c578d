/*
 * Holds one music category as a non-null text and value pair.
 */
package com.jr.libbase.network.api

data class MusicCategoryInfo(
val text: String,
val value: String,
)
