/*
 * Describes one nearby road; its distance is a non-null Double, unlike AddressInfo's string
 * distance.
 */
package com.cyvavo.network.api

data class NearbyRoad(
    val address: String?,
    val cityCode: String?,
    val distance: Double,
    val lbsCode: String?,
    val location: String?,
    val name: String?
)
