/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * What MediaMetadataRetriever (or, for pictures, BitmapFactory) tells of a media file, local or at a network
 * address (http, https); an unknown one has duration 0.
 */
public class NvsAVFileInfo {
    public static final int AV_FILE_TYPE_AUDIOVIDEO = 0;
    public static final int AV_FILE_TYPE_AUDIO = 1;
    public static final int AV_FILE_TYPE_IMAGE = 2;

    private int avFileType = AV_FILE_TYPE_AUDIOVIDEO;
    private long duration;
    private NvsSize size = new NvsSize(0, 0);
    private int rotation;
    private long dataRate;

    static NvsAVFileInfo read(String path) {
        byte[] remote = null;
        if (isRemote(path)) {
            remote = fetch(path);
            if (remote == null) {
                return null;
            }
        } else if (path == null || !new File(path).isFile()) {
            return null;
        }
        NvsAVFileInfo info = new NvsAVFileInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (remote != null) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            info.duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            info.size = new NvsSize((int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            info.rotation = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) / 90;
            info.dataRate = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            if (info.size.width == 0 && "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                info.avFileType = AV_FILE_TYPE_AUDIO;
            }
        } catch (RuntimeException e) {
            // The retriever knows nothing of this file: only its existence is known.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (info.duration == 0 && info.size.width == 0) {
            // Not a stream the retriever knows: a picture when BitmapFactory reads its size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (remote != null) {
                BitmapFactory.decodeByteArray(remote, 0, remote.length, options);
            } else {
                BitmapFactory.decodeFile(path, options);
            }
            if (options.outWidth > 0 && options.outHeight > 0) {
                info.avFileType = AV_FILE_TYPE_IMAGE;
                info.size = new NvsSize(options.outWidth, options.outHeight);
            }
        }
        return info;
    }

    static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** Opens a media file or network address for reading. */
    static InputStream open(String path) throws IOException {
        return isRemote(path) ? new URL(path).openStream() : new FileInputStream(path);
    }

    /** The bytes at a network address, read on a thread of their own (the caller may be the main thread); null when it cannot be read. */
    private static byte[] fetch(String url) {
        byte[][] out = new byte[1][];
        Thread reader = new Thread(() -> {
            try (InputStream in = open(url)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                out[0] = bytes.toByteArray();
            } catch (IOException e) {
                // not reachable: no media there
            }
        });
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return out[0];
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAVFileType() {
        return avFileType;
    }

    public long getDuration() {
        return duration;
    }

    public NvsSize getVideoStreamDimension(int streamIndex) {
        return size;
    }

    public int getVideoStreamRotation(int streamIndex) {
        return rotation;
    }

    public long getDataRate() {
        return dataRate;
    }
}
