package com.cyvavo

import android.util.Log
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.jr.libbase.services.RouterService
import com.cyvavo.db.EventLogHelper
import com.therouter.TheRouter

/**
 * 出链浏览：without an auth code it logs the visit and opens the app authorisation page; with the
 * partner's auth code it opens the third-party authorisation page with that code.
 **/
class OutlinkAuthAction(
    private val activity: MainActivity,
    private val authCode: String? = null
) : () -> Unit {
    constructor(authCode: String, activity: MainActivity) : this(activity, authCode)

    override fun invoke() {
        if (authCode == null) {
            EventLogHelper.getInstance().saveLog(LogType.LOG_GJ.value, ActionType.BROWSE.value, "")
            RouterService.goToPage(activity, "http://therouter.com/appAuth", null)
            return
        }
        Log.d("appdebug", "第三方授权码：$authCode")
        TheRouter.build("http://therouter.com/thirdAuth")
            .withString("jrzfAuthCode", authCode)
            .navigation(activity)
    }
}
