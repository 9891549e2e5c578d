/*
 * Carries an address component and a formatted address, either of which may be null.
 */
package com.jr.libbase.network.api

data class LocationBody(
    val addressComponent: AddressComponent?,
    val formatted_address: String?
)
