/*
 * Saves a successful (code 0) city list as JSON under "city"; nothing is written when jrMsg is
 * null.
 */
package com.cyvavo

import com.blankj.utilcode.util.GsonUtils
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.DesignApi

fun loadCityStore(res: ResponseResult<List<DesignApi.CityData>>) {
    if (res.code != 0) return

    val cityData = res.data
    jrMsg?.putString("city", GsonUtils.toJson(cityData))
}
