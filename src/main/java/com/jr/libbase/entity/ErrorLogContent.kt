/*
 * Pairs an action type code with an optional error message.
 */
package com.jr.libbase.entity

data class ErrorLogContent(
    var actionType: Int,
    var errorMsg: String?
)
