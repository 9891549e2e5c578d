/*
 * A generic response envelope holding a status code, an error message and a typed payload, each
 * with a default.
 */
package com.cyvavo.network

import com.google.gson.annotations.SerializedName

data class ResponseResult<T>(
    @SerializedName("code")
    var code: Int = -1,
    @SerializedName("errorMsg")
    var errorMsg: String? = "",
    @SerializedName("data")
    var data: T? = null
)
