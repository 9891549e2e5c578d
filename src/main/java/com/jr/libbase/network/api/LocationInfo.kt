/*
 * Wraps one nullable LocationBody, so readers must null-check it before reaching address fields.
 */
package com.jr.libbase.network.api

data class LocationInfo(
    val locationBody: LocationBody?
)
