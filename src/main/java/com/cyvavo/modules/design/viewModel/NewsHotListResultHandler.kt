/*
 * Passes the hot-list data to cb only when the code is 0; for any other code it logs errorMsg, or
 * a fixed label when that is null, and never calls cb.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.network.ResponseResult

internal fun handleNewsHotListResult(
    result: ResponseResult<NewsHot>,
    cb: (NewsHot?) -> Unit,
) {
    if (result.code == 0) {
        cb(result.data)
    } else {
        val msg = result.errorMsg ?: "getNewsHotList"
        Log.d("bj", msg)
    }
}
