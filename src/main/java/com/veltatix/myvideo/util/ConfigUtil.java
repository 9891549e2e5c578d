package com.veltatix.myvideo.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Device capabilities the editor adapts to.
 */
public class ConfigUtil {

    /**
     * 4K videos are converted before editing when no H.264 decoder of the device takes 3840x2160.
     */
    public static boolean needConvert() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        MediaCodecInfo.VideoCapabilities capabilities = info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (capabilities != null && capabilities.isSizeSupported(3840, 2160)) {
                            return false;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            return true;
        }
        return true;
    }
}
