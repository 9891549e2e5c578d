package com.cyvavo.utils.sdk

import android.content.Context

/**
 * Set-up of the video SDK (com.meicam.sdk) before the editing screens open. Callers check
 * hasInitClipSDK so the set-up runs once per process.
 */
class MsSDK private constructor() {

    fun initMSSDK(context: Context) {
        if (hasInitClipSDK) {
            return
        }
        hasInitClipSDK = true
    }

    companion object {
        @JvmStatic
        var hasInitClipSDK = false

        @get:JvmName("instanceValue")
        val instance: MsSDK? by lazy { MsSDK() }

        @JvmStatic
        fun getInstance(): MsSDK? = instance
    }
}
