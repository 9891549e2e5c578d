/*
 * Passes the response data to cb; if the data is null, cb is not called.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.network.ResponseResult

fun notifyCreateNewReport(res: ResponseResult<ReportInfo>, cb: (ReportInfo) -> Unit) {
    res.data?.also {
        cb.invoke(it)
    }
}
