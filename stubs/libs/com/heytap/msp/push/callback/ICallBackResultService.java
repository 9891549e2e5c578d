// Stand-in for com.heytap.msp.push.callback.ICallBackResultService (OPPO/Heytap push SDK).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
