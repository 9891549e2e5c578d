package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.ai.TextToVideoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadTextToVideoData(
    text: String,
    cb: (TextToVideoData?) -> Unit
) {
    // The network call runs on IO, and the result is handed to deliverTextToVideoData on Main.
    val result = withContext(Dispatchers.IO) {
        requestTextToVideo(true, text)
    }
    withContext(Dispatchers.Main) {
        deliverTextToVideoData(result, cb)
    }
}
