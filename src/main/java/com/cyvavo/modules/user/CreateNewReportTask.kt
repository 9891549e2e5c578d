/*
 * Runs createNewReportApiCall on IO with toasts enabled and passes the report to cb on the main
 * thread only when the code is 0.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createNewReportTask(cb: (ReportInfo) -> Unit) {
    val rst = withContext(Dispatchers.IO) {
        createNewReportApiCall(isShowToast = true)
    }
    // For a nonzero code, cb is not called; any logout or toast has already happened in
    // createNewReportApiCall.
    if (rst.code == 0) {
        withContext(Dispatchers.Main) {
            notifyCreateNewReport(rst, cb)
        }
    }
}
