/*
 * Shows the report dialog with the result's data and false as the second argument, and skips null
 * data.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.network.ResponseResult

class ShowReportDialogAction(
    private val result: ResponseResult<ReportInfo>,
    private val fragment: HomeMeFragment
) {
    fun run() {
        result.data?.let { fragment.showReportDialog(it, false) }
    }
}
