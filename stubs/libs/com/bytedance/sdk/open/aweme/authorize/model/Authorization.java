// Stand-in for com.bytedance.sdk.open.aweme.authorize.model.Authorization (Douyin open SDK).
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;

        @Override
        public int getType() {
            return 2;
        }
    }
}
