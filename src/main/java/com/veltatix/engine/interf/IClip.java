package com.veltatix.engine.interf;

/**
 * A clip as the track views see it; holds the thumbnail strip description of a clip's file.
 */
public interface IClip {

    /** Where a file's thumbnails lie (url prefix, interval between them, file extension) and whether the file is a picture. */
    class ThumbNailInfo {
        public String urlPrefix;
        public long interval;
        public String extension;
        public boolean isImage;

        public ThumbNailInfo(String urlPrefix, long interval, String extension, boolean isImage) {
            this.urlPrefix = urlPrefix;
            this.interval = interval;
            this.extension = extension;
            this.isImage = isImage;
        }
    }
}
