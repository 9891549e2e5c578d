/*
 * Generic API envelope that Gson fills from code, errorMsg and data; code 0 means success.
 */
package com.jr.libbase.network

import com.google.gson.annotations.SerializedName

data class ResponseResult<T>(
    @SerializedName("code")
    var code: Int = -1, // 结果编码 0 成功  非0 失败
    @SerializedName("errorMsg")
    var errorMsg: String? = "",
    @SerializedName("data")
    var data: T? = null
)
