package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null mark is sent as 0 and a null classification list as an empty list, so all three keys are
 * always sent.
 */
internal suspend fun HomeMeFragment.saveAccountReport(accountId: String, info: ReportInfo) {
    val params = mutableMapOf<String, Any>(
        "accountId" to accountId,
        "mark"      to (info.mark ?: 0),
        "monitoring" to (info.classificationList ?: ArrayList<String>()),
    )
    val result = withContext(Dispatchers.IO) {
        accountReportRequest(true, params)
    }
    // The detail dialog opens only for code 0; other codes show nothing here.
    if (result.code == 0) {
        withContext(Dispatchers.Main) {
            showReportDetailDialog()
        }
    }
}
