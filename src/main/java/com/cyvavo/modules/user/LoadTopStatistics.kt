/*
 * Fetches top statistics on the IO dispatcher with toasts enabled, then renders the result on
 * Main.
 */
package com.cyvavo.modules.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ThirdAuthInfoActivity.getJrTopStatistics(id: String) {
    val responseResult = withContext(Dispatchers.IO) {
        fetchTopStatistics(true, id)
    }
    withContext(Dispatchers.Main) {
        showTopStatistics(responseResult)
    }
}
