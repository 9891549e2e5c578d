package com.jr.libbase.network

import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * A failed call as a result: build sorts the Throwable into a code and message, toResponse hands them
 * on in ResponseResult's shape.
 */
class ApiException(val code: Int, override val message: String) : Exception(message) {

    fun <T> toResponse(): ResponseResult<T> = ResponseResult(code, message, null)

    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002

        @JvmStatic
        fun build(e: Throwable): ApiException = when (e) {
            is ApiException -> e
            is HttpException -> ApiException(e.code(), e.message())
            is ConnectException, is UnknownHostException, is SocketTimeoutException ->
                ApiException(NETWORK_ERROR, "网络连接失败")
            is JsonParseException -> ApiException(PARSE_ERROR, "数据解析错误")
            else -> ApiException(UNKNOWN, e.message ?: "未知错误")
        }
    }
}
