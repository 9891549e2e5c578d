/*
 * Requests the sign on IO with toasts on. Only a code of 0 is logged as JSON and delivered on the
 * main thread; otherwise cb is not called.
 */
package com.cyvavo

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 使用协程切换线程调用接口
suspend fun getSign(cb: (String) -> Unit) {
    val res = withContext(Dispatchers.IO) {
        getSignApiCall(true)
    }
    if (null != res && res.code == 0) {
        Log.d("lisi","getSign: ${GsonUtils.toJson(res)}")
        withContext(Dispatchers.Main) {
            getSignCallback(cb, res)
        }

    }
}
