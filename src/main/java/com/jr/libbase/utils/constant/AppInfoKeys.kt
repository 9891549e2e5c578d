/*
 * Caches the Application and device facts on first init and serves them through accessors. init
 * uses double-checked locking on a volatile field, so only the first call builds the object,
 * stores appContext and runs the init block that fills the cached fields. Later calls return that
 * same object and ignore their argument. Each accessor returns its cached field if it is set, and
 * otherwise asks the library or Build directly.
 */
package com.jr.libbase.utils.constant

import android.app.Application
import android.os.Build
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils

class AppInfoKeys private constructor() {
    companion object {
        @Volatile
        private var instance: AppInfoKeys? = null
        var appContext : Application?= null;
        /**
         * Renamed on the JVM because the appContext property already generates a getAppContext
         * getter.
         */
        @JvmName("appContextValue")
        fun getAppContext(): Application? = appContext
        var ScreenWidth: Int = 0;
        var ScreenHeight: Int = 0;
        fun init(application: Application) = instance ?: synchronized(this) {
            instance ?: AppInfoKeys().also {
                instance = it
                appContext = application
                Log.d("appinfo"," AppInfoKeys instance: " )
            }
        };
        /**
         * A cached value of 0 counts as unset and falls back to a live ScreenUtils query.
         */
        fun screenWidth()= if (ScreenWidth!=0) ScreenWidth else ScreenUtils.getScreenWidth();
        fun screenHeight()= if (ScreenHeight!=0) ScreenHeight else ScreenUtils.getScreenHeight();

        /**
         * The init block never fills this, so versionName queries AppUtils on each call until
         * something assigns it.
         */
        var VersionName : String="";
        fun versionName() : String = if (VersionName.isEmpty()) AppUtils.getAppVersionName() else VersionName;


        var DeviceModel : String="";
        fun deviceModel() : String = if(DeviceModel.isEmpty()) DeviceUtils.getModel() else DeviceModel


        var PhoneBrand : String ="";
        fun phoneBrand() : String = if(PhoneBrand.isEmpty()) Build.BRAND else PhoneBrand




        var SDKVersionCode : String ="";
        fun sdkVersionCode() : String = if(SDKVersionCode.isEmpty()) DeviceUtils.getSDKVersionCode().toString() else SDKVersionCode

        var UniqueDeviceId : String ="";
        fun uniqueDeviceId() : String = if(UniqueDeviceId.isEmpty()) DeviceUtils.getUniqueDeviceId() else UniqueDeviceId







        var lastClickTime: Long = 0;
        var Manufacturer : String ="";
        fun manufacturer() : String =  if(Manufacturer.isEmpty()) DeviceUtils.getManufacturer() else Manufacturer


    }


    init {
        ScreenWidth=  ScreenUtils.getScreenWidth();
        ScreenHeight= ScreenUtils.getScreenHeight();
        DeviceModel = DeviceUtils.getModel();
        PhoneBrand = Build.BRAND;
        SDKVersionCode=DeviceUtils.getSDKVersionCode().toString();
        UniqueDeviceId=DeviceUtils.getUniqueDeviceId();
        Manufacturer = DeviceUtils.getManufacturer();
        Log.d("appinfo","AppInfoKeys  init " )
    }
}
