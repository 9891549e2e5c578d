// Stand-in for com.vivo.push.PushClient (vivo push SDK).
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/** This device has no vivo push service, so initialising fails and every action reports failure. */
public class PushClient {
    private static final int SERVICE_UNAVAILABLE = -1;
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {
        throw new VivoPushException("vivo push service is not available");
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(SERVICE_UNAVAILABLE);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(SERVICE_UNAVAILABLE);
    }

    public String getRegId() {
        return null;
    }
}
