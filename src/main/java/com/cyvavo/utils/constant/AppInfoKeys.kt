/*
 * Caches screen and device details in public companion fields. The private constructor's init
 * fills them, and instance() runs it once with double-checked locking. Each accessor returns the
 * cached field, or queries the library or Build directly while the field still holds its 0 or
 * empty default. This means the accessors work even if instance() was never called.
 */
package com.cyvavo.utils.constant

import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * desc   : 单例模式双重校验获取公共的基础数据
 */
class AppInfoKeys private constructor() {
    /**
     * init writes the companion fields, not instance fields, so the instance carries no data of
     * its own.
     */
    init {
        ScreenWidth = ScreenUtils.getScreenWidth()
        ScreenHeight = ScreenUtils.getScreenHeight()
        // A fixed literal; versionName() falls back to the same string.
        VersionName = "1.0.1"
        DeviceModel = DeviceUtils.getModel()
        PhoneBrand = Build.BRAND
        SDKVersionCode = DeviceUtils.getSDKVersionCode().toString()
        UniqueDeviceId = DeviceUtils.getUniqueDeviceId()
        Manufacturer = DeviceUtils.getManufacturer()

        Log.d("chh", "AppInfoKeys  init ")
    }
    companion object {
        /**
         * Volatile makes a thread reading outside the lock see a fully built instance.
         */
        @Volatile
        private var instance: AppInfoKeys? = null

        /**
         * 屏幕信息
         */
        var ScreenWidth = 0
        var ScreenHeight = 0
        var VersionName = ""
        var DeviceModel = ""
        var PhoneBrand = ""
        var SDKVersionCode = ""
        var UniqueDeviceId = ""
        var Manufacturer = ""

        fun instance() : AppInfoKeys {
            // The first read skips the lock, and the second check inside it stops two threads from
            // both constructing.
            return instance ?: synchronized(this) {
                instance ?: AppInfoKeys().also {
                    instance = it
                    Log.d("chh", " AppInfoKeys instance: ")
                }
            }
        }

        /**
         * If ScreenWidth is still 0, each call asks ScreenUtils again, and the result is not
         * stored back.
         */
        fun screenWidth() : Int {
            return if (ScreenWidth != 0) ScreenWidth else ScreenUtils.getScreenWidth()
        }

        fun screenHeight() : Int {
            return if (ScreenHeight != 0) ScreenHeight else ScreenUtils.getScreenHeight()
        }

        fun versionName() : String {
            // VersionName is non-null, so isNullOrEmpty here acts as an empty check.
            return if (VersionName.isNullOrEmpty()) "1.0.1" else VersionName
        }

        fun deviceModel() : String {
            return if (DeviceModel.isEmpty()) DeviceUtils.getModel() else DeviceModel
        }

        fun phoneBrand() : String {
            return if (PhoneBrand.isNullOrEmpty()) Build.BRAND else PhoneBrand
        }

        fun sdkVersionCode() : String {
            return if (SDKVersionCode.isNullOrEmpty()) DeviceUtils.getSDKVersionCode().toString() else SDKVersionCode
        }

        fun uniqueDeviceId() : String {
            return if (UniqueDeviceId.isNullOrEmpty()) DeviceUtils.getUniqueDeviceId() else UniqueDeviceId
        }

        fun manufacturer() : String {
            return if (Manufacturer.isNullOrEmpty()) DeviceUtils.getManufacturer() else Manufacturer
        }

    }
}
