// Stand-in for com.heytap.msp.push.HeytapPushManager (OPPO/Heytap push SDK).
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

/** This device has no Heytap push service, so registration reports failure with no id. */
public class HeytapPushManager {
    /** The result code of a registration the push service could not take. */
    private static final int SERVICE_UNAVAILABLE = -1;

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(SERVICE_UNAVAILABLE, null));
    }

    /** The prompt is shown by the Heytap push service, which is not here. */
    public static void requestNotificationPermission() {
    }
}
