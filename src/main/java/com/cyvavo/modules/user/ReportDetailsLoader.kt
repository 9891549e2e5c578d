/*
 * Runs the report request on the IO dispatcher, then, only for code 0, passes the result and cb to
 * reportDetailsCallback on the main thread.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadReportDetails(accountId: String, cb: (ReportInfo) -> Unit) {
    val result = withContext(Dispatchers.IO) {
        reportDetailsApiCall(true, accountId)
    }
    if (result.code == 0) {
        withContext(Dispatchers.Main) { reportDetailsCallback(result, cb) }
    }
}
