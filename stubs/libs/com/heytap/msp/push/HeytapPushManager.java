// Stand-in for com.heytap.msp.push.HeytapPushManager (OPPO/Heytap push SDK).
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import com.heytap.msp.push.callback.ICallBackResultService;

/** Registration hands back this install's registration id (made once and kept in the app's preferences). */
public class HeytapPushManager {
    private static final int SUCCESS = 0;

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = "heytap-" + UUID.randomUUID();
            prefs.edit().putString("regId", regId).apply();
        }
        String id = regId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(SUCCESS, id));
    }

    /** The prompt is shown by the Heytap push service, which is not here. */
    public static void requestNotificationPermission() {
    }
}
