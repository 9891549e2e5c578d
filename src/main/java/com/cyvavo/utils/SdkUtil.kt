/*
 * Starts the crash-reporting and analytics SDKs against MainApplication.instance, which must
 * already be set when initThirdSdk is called. Crash reporting is set up first and analytics
 * second.
 */
package com.cyvavo.utils

import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.cyvavo.MainApplication
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class SdkUtil {
    companion object {
        fun initThirdSdk() {
            initBugly()

            initUmeng()
        }

        private fun initBugly() {
            val strategy = CrashReport.UserStrategy(MainApplication.instance)
            val uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
            // The device id and model are handed to the crash strategy only when they are
            // non-empty; otherwise the strategy keeps its own values.
            if (!TextUtils.isEmpty(uniqueDeviceId)) strategy.setDeviceID(uniqueDeviceId)

            val model = DeviceUtils.getModel()
            if (!TextUtils.isEmpty(model)) strategy.setDeviceModel(model)

            CrashReport.initCrashReport(MainApplication.instance, "YOUR_BUGLY_APP_ID", false, strategy)
        }

        private fun initUmeng() {
            UMConfigure.init(MainApplication.instance, "YOUR_UMENG_APP_KEY", "jrzfve", UMConfigure.DEVICE_TYPE_PHONE, null)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
    }
}
