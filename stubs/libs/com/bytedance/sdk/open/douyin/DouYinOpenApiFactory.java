// Stand-in for com.bytedance.sdk.open.douyin.DouYinOpenApiFactory (Douyin open SDK).
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * The activity is ignored here, unlike the SDK, whose factory builds its API around it.
 */
public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi();
    }
}
