// Stand-in for com.bytedance.sdk.open.aweme.base.VideoObject (Douyin open SDK): local video files to share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
