/*
 * Open no-op LoadStateCallBack, so subclasses override only the outcome they need.
 */
package com.jr.libbase.callback

import com.jr.libbase.network.ResponseResult

open class LoadDataCallBack<T> : LoadStateCallBack<T>() {
    override fun onError(code: Int, msg: String) {

    }

    override fun onSuccess(res: ResponseResult<T?>) {

    }
}
