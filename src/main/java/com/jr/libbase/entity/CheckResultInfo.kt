/*
 * Holds one text/value choice with a check state that defaults to -1.
 */
package com.jr.libbase.entity

data class CheckResultInfo(
    val text: String,
    val value: String,
    var checkState : Int = -1,
)
