/*
 * A mutable user record with an optional name and age defaulting to zero.
 */
package com.jr.libbase.network.api

data class UserInfo(
    var name: String? = null,
    var age: Int = 0
)
