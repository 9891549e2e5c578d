/*
 * Holds one nullable address record; distance and location are strings, not numbers.
 */
package com.cyvavo.network.api

data class AddressInfo(
    val adcode: String?,
    val address: String?,
    val distance: String?,
    val district: String?,
    val id: String?,
    val location: String?,
    val name: String?
)
