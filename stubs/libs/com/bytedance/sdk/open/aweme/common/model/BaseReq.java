// Stand-in for com.bytedance.sdk.open.aweme.common.model.BaseReq (Douyin open SDK): a request from Douyin.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
}
