package com.jr.libbase.entity.ai

/**
 * Describes an item by cover URL, encoding, id and title; only isSelected is mutable, so selection
 * can change in place.
 */
data class DubbingData(
    val coverUrl: String,
    val encoding: String,
    val id: String,
    val title: String,
    var isSelected: Boolean
)
