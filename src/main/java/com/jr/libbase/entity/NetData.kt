/*
 * Holds a nullable code and request id, plus an error message that can be changed.
 */
package com.jr.libbase.entity

data class NetData(
    val code: Int?,  //请求碼
    val reqId: String?,
    var errorMsg: String?
)
