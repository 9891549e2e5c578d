/*
 * Describes one place result with nullable fields for area code, address, name, distance and
 * location.
 */
package com.jr.libbase.network.api

data class AddressInfo(
    val adcode: String?,//区域码
    val address: String?,//地址名称
    val distance: String?,
    val district: String?,
    val id: String?,
    val location: String?,//经纬度
    val name: String?,//地点名称
)
