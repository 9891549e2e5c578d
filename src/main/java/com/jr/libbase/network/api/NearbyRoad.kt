/*
 * Describes one nearby road or place; only distance is non-null, as a Double.
 */
package com.jr.libbase.network.api

data class NearbyRoad(
    val address: String?,
    val cityCode: String?,
    val distance: Double,
    val lbsCode: String?,
    val location: String?,
    val name: String?,
)
