/*
 * Calls cb only for code 0, passing data that may be null. Any other code skips cb and logs
 * errorMsg or a fallback tag.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.entity.design.NewsEntity
import com.jr.libbase.network.ResponseResult

fun handleNewsContentResult(result: ResponseResult<NewsEntity>, cb: (result: NewsEntity?) -> Unit) {
    when (result.code) {
        0 -> {
            cb(result.data)
        }
        else -> Log.d("bj", result.errorMsg ?: "getNewsContentList")
    }
}
