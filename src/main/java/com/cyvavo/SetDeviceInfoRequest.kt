/*
 * Serializes the DeviceBean to a JSON request body and sends it through appApi.setDeviceInfo
 * inside apiCall on the IO dispatcher. It then switches to the main dispatcher to pass the result
 * and cb to handleResult.
 */
package com.cyvavo

import com.blankj.utilcode.util.GsonUtils
import com.cyvavo.entity.push.DeviceBean
import com.jr.libbase.network.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

suspend fun setDeviceInfoRequest(bean: DeviceBean, cb: (data: String) -> Unit) {
    val json = GsonUtils.toJson(bean)
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    val requestBody = RequestBody.create(mediaType, json)
    val result = withContext(Dispatchers.IO) {
        apiCall(true) {
            appApi.setDeviceInfo(requestBody)
        }
    }
    withContext(Dispatchers.Main) {
        handleResult(result, cb)
    }
}
