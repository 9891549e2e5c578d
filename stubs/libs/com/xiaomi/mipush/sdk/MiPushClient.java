// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push SDK).
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** This device has no MiPush service, so nothing registers and there is no registration id. */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void enablePush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
