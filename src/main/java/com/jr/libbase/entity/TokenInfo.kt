/*
 * Holds a token, authorities, user details and whether a phone is bound.
 */
package com.jr.libbase.entity

data class TokenInfo(
        val authorities: String?,
        val bindPhone: Boolean,
        val details: UserDetail?,
        val token: String?
)
