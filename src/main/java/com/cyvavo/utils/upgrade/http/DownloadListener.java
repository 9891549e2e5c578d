/*
 * Callbacks for one download. HttpUtils calls them and posts them to the main looper; only
 * onStartDownload has a default, empty body.
 */
package com.cyvavo.utils.upgrade.http;

public interface DownloadListener {

    int SUPPORT_BREAK_POINT_UNKNOWN = 0;//未知

    int SUPPORT_BREAK_POINT = 1;//支持断点下载

    int SUPPORT_BREAK_POINT_NO = 2;//不支持断点下载


    default void onStartDownload(long resContentLength, final boolean isSupportBreakPoint){


    }



    void onDownloadFail(int errorCode, Throwable throwable);

    void noEnoughMemoryAvailable(long contentLength);

    void onProgress(long bytesWritten, long contentLength, float downloadSpeed, boolean done);


    void onFileWriteFail(Throwable e);

    void onMakeFileFail(Throwable e);

    void onDownloadCancel();
}
