// Stand-in for com.bytedance.sdk.open.aweme.share.Share (Douyin open SDK).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Share {

    /** A share request: the media and a state string Douyin hands back with its answer. */
    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public String mState;
    }

    public static class Response extends BaseResp {
        public int subErrorCode;

        @Override
        public int getType() {
            return 4;
        }
    }
}
