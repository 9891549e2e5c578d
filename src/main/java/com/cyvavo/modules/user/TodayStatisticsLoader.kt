/*
 * Loads today's statistics on the IO dispatcher, then applies them to the views on Main.
 */
package com.cyvavo.modules.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThirdAuthInfoActivity.loadTodayStatisticsInlined(id: String) {
    val res = withContext(Dispatchers.IO) { getTodayStatisticsRequest(true, id) }
    withContext(Dispatchers.Main) { applyTodayStatistics(res) }
}
