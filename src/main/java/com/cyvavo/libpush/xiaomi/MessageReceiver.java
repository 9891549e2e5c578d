/*
 * Receives Xiaomi push events and only logs them: pass-through messages, notification clicks and
 * arrivals, command results and the registration result. No handler calls the superclass or passes
 * data on, so the registration id reported here is not stored in Keys.regId. PushApi does not wait
 * for this callback before calling onSuccess.
 */
package com.cyvavo.libpush.xiaomi;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米消息接收服务
 */
public class MessageReceiver extends PushMessageReceiver {

    private static final String TAG = "push";

    // 穿透消息的回调方法
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // Only the event name is logged; the message content is not read.
        Log.i( TAG, "onReceivePassThroughMessage" );
    }
    // 通知消息被点击的回调方法。
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.i( TAG, "onNotificationMessageClicked: " + miPushMessage.toString() );
    }

    // 通知消息到达的回调方法
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.i( TAG, "onNotificationMessageArrived: " + miPushMessage.toString() );
    }

    // 命令消息返回的回调方法。
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.i( TAG, "onCommandResult: " + miPushCommandMessage.toString() );
    }

    // 当Token初始化时候会被回调
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.i( TAG, "onReceiveRegisterResult: " + miPushCommandMessage.toString() );
    }
}
