/*
 * Calls cb with the response data only when data is non-null, regardless of code.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.network.ResponseResult

fun accountCheckCallback(res: ResponseResult<List<CheckResultInfo>>, cb: (List<CheckResultInfo>) -> Unit) {
    res.data?.let { cb(it) }
}
