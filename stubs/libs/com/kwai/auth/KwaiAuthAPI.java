// Stand-in for com.kwai.auth.KwaiAuthAPI (Kuaishou auth SDK).
package com.kwai.auth;

import android.app.Activity;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

/** No Kuaishou app can be reached here, so every request fails as "not installed". */
public class KwaiAuthAPI {
    /** The failure code for a missing Kuaishou app. */
    private static final int APP_NOT_INSTALLED = -1005;
    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        listener.onFailed(request.getState(), APP_NOT_INSTALLED, "Kuaishou app is not installed");
    }
}
