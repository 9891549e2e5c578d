package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.network.ResponseResult

internal fun handleNewsHotListResult(
    it: ResponseResult<NewsHot>,
    cb: (NewsHot?) -> Unit,
) {
    // cb runs only for code 0. Other codes are only logged.
    if (it.code == 0) {
        cb(it.data)
    } else {
        val msg = it.errorMsg ?: "getNewsHotList"
        Log.d("bj", msg)
    }
}
