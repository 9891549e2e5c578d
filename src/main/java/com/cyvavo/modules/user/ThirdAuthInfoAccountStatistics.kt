/*
 * Fetches account statistics for an id and day on IO, then passes the activity and the result to
 * showAccountStatistics on Main.
 */
package com.cyvavo.modules.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThirdAuthInfoActivity.getJrAccountStatistics(id: String, day: String) {
    val responseResult = withContext(Dispatchers.IO) {
        fetchAccountStatistics(true, id, day)
    }
    withContext(Dispatchers.Main) {
        showAccountStatistics(this@getJrAccountStatistics, responseResult)
    }
}
