// Stand-in for com.bytedance.sdk.open.aweme.common.model.BaseResp (Douyin open SDK).
package com.bytedance.sdk.open.aweme.common.model;

/** Douyin's answer to a request; errorCode 0 is success. */
public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    /** 2 answers an authorization, 4 a share. */
    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
