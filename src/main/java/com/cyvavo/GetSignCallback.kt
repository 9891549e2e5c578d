/*
 * Hands the data to cb, or an empty string when data is null.
 */
package com.cyvavo

import com.jr.libbase.network.ResponseResult

internal fun getSignCallback(cb: (String) -> Unit, res: ResponseResult<String>) {
    cb(res.data ?: "")
}
