// Stand-in for com.bytedance.sdk.open.aweme.base.MediaContent (Douyin open SDK): what a share carries.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
