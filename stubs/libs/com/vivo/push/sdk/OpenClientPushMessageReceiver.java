// Stand-in for com.vivo.push.sdk.OpenClientPushMessageReceiver (vivo push SDK).
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

/** The receiver of vivo push events; without the vivo push service none arrive. */
public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
