/*
 * On a zero code, picks a city name from the reverse-geocode result and starts CityLookupTask in
 * the TeleprompterViewModel's scope, so the area-code lookup runs under that view model rather
 * than this call. On any other code it only logs.
 */
package com.cyvavo

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.LocationInfo
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import kotlinx.coroutines.launch

class RegeoResultHandler(private val res: ResponseResult<LocationInfo>,private val activity: MainActivity) {
    fun run() {
        if (res.code == 0) {
            var city: String? = res.data?.locationBody?.addressComponent?.city
            // Falls back to province when city is null or empty. For example, city "" with a
            // province set yields the province name.
            if (TextUtils.isEmpty(city)) {
                city = res.data?.locationBody?.addressComponent?.province
            }
            ViewModelProvider(activity).get(TeleprompterViewModel::class.java).viewModelScope.launch{
                CityLookupTask(res.data?.locationBody?.addressComponent?.adcode ?: "",city).run()
            }
        } else {
            Log.d("bj", res.errorMsg?: "getRegeo")
        }

    }
}
