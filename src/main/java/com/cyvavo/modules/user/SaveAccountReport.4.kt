package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Nulls become 0 and an empty list, because the map's values are non-null Any.
 */
suspend fun saveAccountReport(accountId: String, info: ReportInfo, cb: () -> Unit) {
    val obj = mutableMapOf<String, Any>(
        "accountId" to accountId,
        "mark" to (info.mark ?: 0),
        "monitoring" to (info.classificationList ?: ArrayList())
    )
    val res = withContext(Dispatchers.IO) {
        saveAccountReportRequest(true, obj)
    }
    // Only code 0 runs the callback. Any other code returns without calling it.
    if (res.code == 0) {
        // The callback always runs on the main dispatcher, so it may touch UI.
        withContext(Dispatchers.Main) {
            cb()
        }
    }
}
