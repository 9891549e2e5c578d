/*
 * Pairs an action type code with an optional business id.
 */
package com.jr.libbase.entity

data class LogContent(
    var actionType: Int,
    var businessId: String?
)
