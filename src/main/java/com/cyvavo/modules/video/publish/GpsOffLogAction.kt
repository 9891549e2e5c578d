/*
 * No-argument callback whose only effect is logging a GPS-off warning.
 */
package com.cyvavo.modules.video.publish

import android.util.Log

internal object GpsOffLogAction : Function0<Unit> {
    override fun invoke() {
        Log.w("jdoe", "未开启GPS")
    }
}
