/*
 * Passes a successful location response's data, possibly null, to the callback; any other code is
 * only logged.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.LocationInfo

/**
 * 位置信息接口调用结果分发
 */
fun regeoDelivery(res: ResponseResult<LocationInfo>, cb: (LocationInfo?) -> Unit) {
    when (res.code) {
        0 -> {
            cb(res.data)
        }
        else -> Log.d("bj", res.errorMsg ?: "getRegeo")
    }
}
