/*
 * Hands a successful news details response's data to the callback; any other code is only logged.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.network.ResponseResult

/**
 * 资讯视频详情接口调用结果分发
 */
fun newsVideoDetailsDelivery(res: ResponseResult<NewsDetails>, cb: (NewsDetails?) -> Unit) {
    when (res.code) {
        // Code 0 passes data unchecked, so cb can still receive null.
        0 -> cb(res.data)
        else -> Log.d("bj", res.errorMsg ?: "getNewsDetails")
    }
}
