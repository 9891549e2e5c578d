/*
 * Receives vivo push events. Pass-through message text and notification clicks are logged after
 * the superclass has handled them, and the registration id is logged when the SDK delivers it.
 */
package com.cyvavo.libpush.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class MessageReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "push";

    /**
     * SDK接收透传消息的回调方法。
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage uMessage) {
        super.onTransmissionMessage( context, uMessage );
        Log.i(TAG, " onTransmissionMessage= " + uMessage.getMessage());
    }

    /**
     * 通知消息被点击的回调方法。
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage uPSNotificationMessage) {
        super.onNotificationMessageClicked( context, uPSNotificationMessage );
        Log.i(TAG, " onNotificationMessageClicked");
    }

    /**
     * 当Token初始化时候会被回调
     */
    @Override
    public void onReceiveRegId(Context context, String s) {
        // The superclass is not called here, and the id is only logged, so Keys.regId is not
        // updated from this callback.
        Log.e(TAG, " onReceiveRegId= " + s);
    }
}
