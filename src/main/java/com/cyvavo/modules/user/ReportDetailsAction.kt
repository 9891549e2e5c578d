/*
 * Loads the report details for accountId on the IO dispatcher and shows the report dialog from the
 * main thread only when the response code is 0.
 */
package com.cyvavo.modules.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportDetailsAction(private val accountId: String, private val fragment: HomeMeFragment) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            ReportDetailsRequest(true, accountId).run()
        }
        if (result.code == 0) {
            withContext(Dispatchers.Main) {
                ShowReportDialogAction(result, fragment).run()
            }
        }
    }
}
