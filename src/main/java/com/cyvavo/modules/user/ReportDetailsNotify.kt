/*
 * Calls cb with the report from the response data, and does nothing when the data is null.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.network.ResponseResult

fun notifyReportDetails(res: ResponseResult<ReportInfo>, cb: (ReportInfo) -> Unit) {
    res.data?.also {
        cb.invoke(it)
    }
}
