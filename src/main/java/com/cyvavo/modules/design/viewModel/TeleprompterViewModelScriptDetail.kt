/*
 * Builds the script detail request params and runs the call on the IO dispatcher. The response is
 * then passed to updateScriptDetail on the main dispatcher, together with the callback.
 */
package com.cyvavo.modules.design.viewModel

import com.jr.libbase.entity.design.ScriptDetailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Orchestrates background fetch + main-thread delivery
suspend fun getScriptDetail(scriptId: String?, cb: (info: ScriptDetailData?, type: Int) -> Unit) {
    val params = hashMapOf<String, Any>()
    params["isMark"] = 1
    params["scriptId"] = scriptId ?: ""
    val res = withContext(Dispatchers.IO) { scriptDetailApiCall(false, params) }
    // This step starts only after the IO call returns, so the callback is invoked from the main
    // dispatcher.
    withContext(Dispatchers.Main) { updateScriptDetail(cb, res) }
}
