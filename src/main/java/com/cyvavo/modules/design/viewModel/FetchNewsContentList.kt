/*
 * Calls newsContentApiCall with toasts on, on the IO dispatcher. It then lets
 * handleNewsContentResult decide on the main thread whether cb runs.
 */
package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.design.NewsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取新闻资讯文本列表
 */
suspend fun fetchNewsContentList(params: HashMap<String, Any>, cb: (entity: NewsEntity?) -> Unit) {
    val result = withContext(Dispatchers.IO) { newsContentApiCall(true, params) }
    withContext(Dispatchers.Main) { handleNewsContentResult(result, cb) }
}
