/*
 * For code 0, cb receives the details, which may be null. Otherwise cb is never called, and only
 * errorMsg or "getNewsDetails" is logged.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.network.ResponseResult

fun handleNewsDetailsResult(result: ResponseResult<NewsDetails>, cb: (result: NewsDetails?) -> Unit) {
    when (result.code) {
        0 -> {
            cb(result.data)
        }
        else -> Log.d("bj", result.errorMsg ?: "getNewsDetails")
    }
}
