/*
 * Logs the registration result on success; otherwise logs the error message, or "setDeviceInfo"
 * when it is null.
 */
package com.cyvavo

import android.util.Log
import com.jr.libbase.network.ResponseResult

fun setDeviceInfoLog(res: ResponseResult<String>) {
    if (res.code == 0) {
        Log.e("push", "注册结果 ${res.data}")
    } else {
        Log.d("bj", "${res.errorMsg ?: "setDeviceInfo"}")
    }
}
