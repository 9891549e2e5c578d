// Stand-in for com.vivo.push.ups.VUpsManager (vivo push SDK).
package com.vivo.push.ups;

import android.content.Context;

/** Without the vivo push service no token is given. */
public class VUpsManager {
    private static final int SERVICE_UNAVAILABLE = -1;
    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
        callback.onResult(new TokenResult(SERVICE_UNAVAILABLE));
    }
}
