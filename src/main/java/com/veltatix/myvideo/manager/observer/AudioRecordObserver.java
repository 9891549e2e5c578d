package com.veltatix.myvideo.manager.observer;

/**
 * Receives the events of a recording made by AudioRecordManager, on the main thread.
 */
public interface AudioRecordObserver {

    void onRecordStart(long id, String filePath);

    /**
     * @param wave   the samples read since the last call, from -1 to 1
     * @param during the length recorded so far, in ms
     */
    void onRecordProgress(float[] wave, int during, String path);

    void onRecordFail(String msg);

    void onRecordEnd();
}
