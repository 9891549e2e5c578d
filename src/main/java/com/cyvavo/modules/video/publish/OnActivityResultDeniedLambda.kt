package com.cyvavo.modules.video.publish

import android.util.Log

/**
 * A stateless callback that ignores both lists and only logs a warning.
 */
internal object OnActivityResultDeniedLambda : (List<String>, List<String>) -> Unit {

    override fun invoke(
        deniedForever: List<String>,
        denied: List<String>
    ) {
        Log.w("caowj", "再次未授予定位权限")
    }
}
