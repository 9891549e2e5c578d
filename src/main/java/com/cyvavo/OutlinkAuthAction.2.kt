package com.cyvavo

import android.util.Log
import com.therouter.TheRouter

/**
 * Passes authCode to the thirdAuth route as the extra jrzfAuthCode.
 */
class OutlinkAuthAction(private val authCode: String, private val activity: MainActivity) :
    () -> Unit {
    override fun invoke() {
        Log.d("appdebug", "第三方授权码：$authCode")
        TheRouter.build("http://therouter.com/thirdAuth")
            .withString("jrzfAuthCode", authCode)
            .navigation(activity)
    }
}
