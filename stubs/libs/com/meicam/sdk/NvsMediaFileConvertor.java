/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicLong;

/** Converts by copying the source bytes to the destination on a worker thread. */
public class NvsMediaFileConvertor {
    public interface MeidaFileConvertorCallback {
        void onProgress(long taskId, float progress);

        void onFinish(long taskId, String srcFile, String dstFile, int errorCode);

        void notifyAudioMuteRage(long startTime, long endTime, long duration);
    }

    public static final int CONVERTOR_ERROR_CODE_NO_ERROR = 0;
    public static final int CONVERTOR_ERROR_CODE_FAILED = 1;
    private static final AtomicLong TASKS = new AtomicLong();
    private MeidaFileConvertorCallback callback;
    private Handler handler;
    private volatile boolean released;

    public void setMeidaFileConvertorCallback(MeidaFileConvertorCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /**
     * The reverse flag, the from and to positions and the configurations are ignored here, so the
     * result is a byte copy of the whole source played forwards; the SDK's convertor writes only
     * the asked range, reversed when asked.
     */
    public long convertMeidaFile(String srcFile, String dstFile, boolean reverse, long fromPosition, long toPosition,
                                 Hashtable<String, Object> configurations) {
        long taskId = TASKS.incrementAndGet();
        new Thread(() -> {
            int error = CONVERTOR_ERROR_CODE_NO_ERROR;
            try (FileInputStream in = new FileInputStream(srcFile); FileOutputStream out = new FileOutputStream(dstFile)) {
                in.getChannel().transferTo(0, in.getChannel().size(), out.getChannel());
            } catch (Exception e) {
                error = CONVERTOR_ERROR_CODE_FAILED;
            }
            final int code = error;
            post(() -> {
                if (callback != null && !released) {
                    callback.onProgress(taskId, 1f);
                    callback.onFinish(taskId, srcFile, dstFile, code);
                }
            });
        }).start();
        return taskId;
    }

    private void post(Runnable runnable) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(runnable);
    }

    public void release() {
        released = true;
    }
}
