/*
 * Requests top statistics for an id on the IO dispatcher, then passes the result and this activity
 * to showDyTopStatistics on the main dispatcher.
 */
package com.cyvavo.modules.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThirdAuthInfoActivity.loadDyTopStatistics(id: String) {
    // 获取统计信息
    val result = withContext(Dispatchers.IO) {
        return@withContext requestDyTopStatistics(true, id)
    }
    withContext(Dispatchers.Main) {
        showDyTopStatistics(result, this@loadDyTopStatistics)
    }
}
