/*
 * Asks for page "0" with size "20" as a UTF-8 JSON body. It sends the body through
 * requestExampleInfo on the IO dispatcher, then passes the result and cb to deliverExampleInfo on
 * the main thread.
 */
package com.cyvavo.modules.design.viewModel

import com.blankj.utilcode.util.GsonUtils
import com.jr.libbase.entity.ExampleData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 获取示例信息
 */
suspend fun fetchExampleInfo(cb: (entity: ExampleData?) -> Unit) {
    val contentModel = ItemBean()
    contentModel.page = "0"
    contentModel.size = "20"
    val json = GsonUtils.toJson(contentModel)
    // toMediaTypeOrNull gives null instead of throwing when the type string cannot be parsed.
    val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    val result = withContext(Dispatchers.IO) { requestExampleInfo(true, requestBody) }
    withContext(Dispatchers.Main) { deliverExampleInfo(result, cb) }
}
