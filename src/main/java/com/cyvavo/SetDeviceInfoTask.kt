/*
 * Serializes the device bean to JSON and sends it through setDeviceInfoFetch on the IO dispatcher,
 * with error toasts enabled. The outcome is then logged on the main thread.
 */
package com.cyvavo

import com.blankj.utilcode.util.GsonUtils
import com.cyvavo.entity.push.DeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

suspend fun setDeviceInfoTask(bean: DeviceBean) {
    val json = GsonUtils.toJson(bean)

    val body = RequestBody.create(
        "application/json; charset=utf-8".toMediaTypeOrNull(),
        json
    )
    val res = withContext(Dispatchers.IO) {
        setDeviceInfoFetch(true,body)
    }
    withContext(Dispatchers.Main) {
        setDeviceInfoLog(res)
    }
}
