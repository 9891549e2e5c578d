package com.cyvavo.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * One AMap location at a time for the city of the service; mCityCode is the city in use.
 */
class LocationHelper private constructor() {
    var mCityCode: String? = null
    private var client: AMapLocationClient? = null

    fun getLocationInfo(context: Context, callback: (AMapLocation) -> Unit) {
        try {
            // Called after the user accepted the privacy policy on the splash page.
            AMapLocationClient.updatePrivacyShow(context, true, true)
            AMapLocationClient.updatePrivacyAgree(context, true)
            onDestory()
            client = AMapLocationClient(context.applicationContext).apply {
                setLocationOption(AMapLocationClientOption().apply { isOnceLocation = true })
                setLocationListener { callback(it) }
                startLocation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onDestory() {
        client?.onDestroy()
        client = null
    }

    companion object {
        private val instance = LocationHelper()

        @JvmStatic
        fun getInstance(): LocationHelper = instance
    }
}
