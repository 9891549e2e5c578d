package com.cyvavo.modules.video.publish

import com.jr.libbase.network.ResponseResult

/**
 * The upload signature request on the caller's dispatcher; failures come back as error results.
 */
internal class GetSignIoLambda(private val isShowToast: Boolean) {
    suspend fun run(): ResponseResult<String> = requestSign(isShowToast)
}
