/*
 * Abstract result handler: success gets a ResponseResult, failure a code and message.
 */
package com.jr.libbase.callback

import com.jr.libbase.network.ResponseResult

abstract class LoadStateCallBack<T> {
    abstract fun onSuccess(res: ResponseResult<T?>)
    abstract fun onError(code: Int, msg: String)
}
