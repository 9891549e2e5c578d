/*
 * Delivers play data to the callback only when the code is 0; any other code is logged under the
 * "bj" tag.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi

fun jrPlayDataCallback(res: ResponseResult<StatisticsApi.FunBean>, cb: ((StatisticsApi.FunBean) -> Unit)) {
    val tag = "bj"
    when (res.code) {
        0 -> {
            cb.invoke(res.data!!)
        }
        else -> {
            Log.d(tag, res.errorMsg ?: "getJrPlayData")
        }
    }
}
