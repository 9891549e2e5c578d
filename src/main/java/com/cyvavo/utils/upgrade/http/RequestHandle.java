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
        if (request.get() != null) {
            request.get().cancel();
        }
    }

    /**
     * @return 是否请求已经被执行
     */
    public boolean isExecuted() {
        if (request.get() != null) {
            return request.get().isExecuted();
        }
        return false;
    }

    /**
     * @return 是否请求已经取消
     */
    public boolean isCanceled() {
        if (request.get() != null) {
            return request.get().isCanceled();
        }
        return false;
    }
}
