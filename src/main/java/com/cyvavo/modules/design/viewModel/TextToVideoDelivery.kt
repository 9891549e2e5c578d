package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.network.ResponseResult

// Passes the data on success, null otherwise
fun deliverTextToVideoData(res: ResponseResult<TextToVideoData>, cb: (TextToVideoData?) -> Unit) {
    // Only code 0 passes data; the error code and message are dropped.
    when (res.code) {
        0 -> cb(res.data)
        else -> cb(null)
    }
}
