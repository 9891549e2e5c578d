/*
 * Hands the data of a code-0 example response to the callback, even when that data is null, and
 * only logs the error message for any other code.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import com.jr.libbase.entity.ExampleData
import com.jr.libbase.network.ResponseResult

internal fun deliverExampleInfo(
    response: ResponseResult<ExampleData>,
    cb: ((ExampleData?) -> Unit)
) {
    if (response.code == 0) {
        val data = response.data
        cb.invoke(data)
    } else {
        Log.d("bj", response.errorMsg ?: "getExampleInfo")
    }
}
