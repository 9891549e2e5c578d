/*
 * Wraps one nullable formatted_address string, keeping the snake_case name.
 */
package com.cyvavo.network.api

data class LocationBody(
    val formatted_address: String?
)
