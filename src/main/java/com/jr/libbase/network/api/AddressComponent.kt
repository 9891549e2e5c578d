/*
 * Holds nullable string fields of an administrative address breakdown, from country down to
 * township and town codes.
 */
package com.jr.libbase.network.api

data class AddressComponent(
    val adcode: String?,
    val city: String?,
    val citycode: String?,
    val country: String?,
    val district: String?,
    val province: String?,
    val towncode: String?,
    val township: String?,
    val data: String?
)
