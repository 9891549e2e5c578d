/*
 * On a zero code, stores the returned area code and the city name in jrMsg when it is non-null,
 * and the code in LocationHelper's mCityCode; otherwise it only logs.
 */
package com.cyvavo

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.cyvavo.utils.LocationHelper

class CityCodeResultHandler(private val res: ResponseResult<String>,private val city: String?) {
    fun run() {
        if (res.code == 0) {
            val areaCode=res.data
            jrMsg?.putString("cityCode", areaCode)
            jrMsg?.putString("cityName", city)
            LocationHelper.getInstance().mCityCode = areaCode
        } else {
            Log.d("bj", res.errorMsg?: "getRegeo")
        }

    }
}
