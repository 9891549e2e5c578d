/*
 * Wraps a nullable LocationBody, so reaching the address needs two null checks.
 */
package com.cyvavo.network.api

data class LocationInfo(
    val locationBody: LocationBody?
)
