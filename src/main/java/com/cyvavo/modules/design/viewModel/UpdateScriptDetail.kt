/*
 * Passes a response's possibly null data and its code to cb.
 */
package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.design.ScriptDetailData
import com.jr.libbase.network.ResponseResult

fun updateScriptDetail(
    cb: (ScriptDetailData?, Int) -> Unit,
    res: ResponseResult<ScriptDetailData>
) {
    cb(res.data, res.code)
}
