package com.veltatix.engine.util;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;

/**
 * Which picked files the timeline takes, and which need converting first.
 */
public class WhiteList {
    private static final int SIZE_4K = 3840 * 2160;

    /**
     * A file the SDK can read as a video, picture or audio stream.
     */
    public static boolean isInTimelineWhiteList(String path) {
        return NvsStreamingContext.getInstance().getAVFileInfo(path) != null;
    }

    /**
     * A video at 4K or above, which is converted to a smaller file before editing.
     */
    public static boolean isCovert4KFileWhiteList(String path) {
        NvsAVFileInfo info = NvsStreamingContext.getInstance().getAVFileInfo(path);
        if (info == null || info.getAVFileType() != NvsAVFileInfo.AV_FILE_TYPE_AUDIOVIDEO) {
            return false;
        }
        NvsSize size = info.getVideoStreamDimension(0);
        return size != null && (long) size.width * size.height >= SIZE_4K;
    }
}
