/*
 * Exposes MainViewModel's requests as thin suspend wrappers over helpers in this package. appApi
 * builds a fresh PublishApi proxy from the shared Retrofit instance on every read. Only
 * cityListRequest switches to the IO dispatcher itself, and the others add no dispatcher switch of
 * their own.
 */
package com.cyvavo

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.PublishApi
import com.cyvavo.entity.push.DeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The requests of MainViewModel, each joined to its split-out piece in this package.

val appApi: PublishApi
    get() = RetrofitWrapper.retrofitInstance.create(PublishApi::class.java)

suspend fun userInfoRequest(isShowToast: Boolean) = getUserInfoCall(isShowToast)

suspend fun signRequest(cb: (String) -> Unit) = getSign(cb)

suspend fun logoutRequest(cb: () -> Unit) = logoutCoroutine(cb)

suspend fun logoffRequest(cb: () -> Unit) = logoffTask(cb)

suspend fun deviceInfoRequest(bean: DeviceBean, cb: (String) -> Unit) = setDeviceInfoRequest(bean, cb)

suspend fun cityListRequest(): ResponseResult<List<DesignApi.CityData>> =
    withContext(Dispatchers.IO) { getCityListApiCall(false) }

/**
 * cb gets the device id only on code 0.
 */
fun handleResult(res: ResponseResult<String>, cb: (String) -> Unit) {
    // A null id is dropped by ?.let, so cb never receives null.
    setDeviceInfoCallback(res) { it?.let(cb) }
}
