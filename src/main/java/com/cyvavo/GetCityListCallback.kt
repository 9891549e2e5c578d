/*
 * Hands the response data to the callback, or an empty list when data is null.
 */
package com.cyvavo

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.DesignApi

internal fun getCityListCallback(cb: (List<DesignApi.CityData>) -> Unit, res: ResponseResult<List<DesignApi.CityData>>) {
    cb(res.data ?: mutableListOf())
}
