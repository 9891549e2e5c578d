// Stand-in for com.bytedance.sdk.open.douyin.api.DouYinOpenApi (Douyin open SDK).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/** No Douyin app can answer here, so no intent carries a Douyin answer. */
public class DouYinOpenApi {

    /** Returns whether the intent held an answer from Douyin for the handler; none does. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        return false;
    }

    /** Sends a share to the Douyin app; none is installed here, so nothing is sent. */
    public boolean share(Share.Request request) {
        return false;
    }
}
