// Stand-in for com.vivo.push.ups.UPSRegisterCallback (vivo push SDK).
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
