/*
 * Wraps an OkHttp Call in a WeakReference, so holders can cancel or query the call without keeping
 * it reachable. Once the Call is collected, cancel does nothing, and isExecuted and isCanceled
 * both return false.
 */
package com.cyvavo.utils.upgrade.http;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * 发起http请求时，返回该对象，方便判断和操作请求
 */

public class RequestHandle {

    private WeakReference<Call> request;

    public RequestHandle(Call request) {
        this.request = new WeakReference<Call>(request);
    }

    /**
     * 终止请求
     */
    public void cancel() {
        Call call = request.get();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * @return 是否请求已经被执行
     */
    public boolean isExecuted() {
        Call call = request.get();
        if (call != null) {
            return call.isExecuted();
        }
        return false;
    }

    /**
     * @return 是否请求已经取消
     */
    public boolean isCanceled() {
        Call call = request.get();
        if (call != null) {
            return call.isCanceled();
        }
        return false;
    }
}
