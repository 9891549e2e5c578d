/*
 * Downloads a file with one shared OkHttp client, resuming from a byte offset through a Range
 * header when the server allows it. downloadFile enqueues the call and returns a RequestHandle at
 * once. OkHttp's worker thread then streams the body into the target file through a
 * RandomAccessFile. Every listener call except a malformed-URL failure is posted to the main
 * looper through nHhandler. getSupportBreakPoint reads Accept-Ranges to decide whether the offset
 * is kept, and getDownloadSpeed turns a byte count and elapsed milliseconds into bytes per second.
 */
package com.cyvavo.utils.upgrade.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SDCardUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

/**
 * Http 相关辅助类
 */
public class HttpUtils {


    /**
     * http client 单例
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();






    /**
     * 文件下载
     *
     * @param downloadUrl     下载地址
     * @param startPos        开始位置，用于断文件传输
     * @param targetFile      目标文件
     * @param downloadCallback 回调
     * @return 下载时使用的call, cancel请求可以使用该对象
     */
    public static RequestHandle downloadFile(String downloadUrl, long startPos, File targetFile, DownloadListener downloadCallback) {
        return downloadFile(downloadUrl, null, startPos, targetFile, downloadCallback);
    }


    /**
     * Bound to the main looper, so listener callbacks run on the main thread rather than on
     * OkHttp's worker thread.
     */
    private static final Handler nHhandler = new Handler(Looper.getMainLooper());
    /**
     * 文件下载
     *
     * @param downloadUrl      下载地址
     * @param header           （可选）下载时需要的请求头，可为空，用于断文件传输等特殊情况时发送。
     * @param startPos         开始位置，用于断文件传输
     * @param file       目标文件
     * @param downloadCallback 回调
     * @return 下载时使用的call, cancel请求可以使用该对象
     */
    public static RequestHandle downloadFile(String downloadUrl, HashMap<String, String> header, final long startPos,
                                       final File file, final DownloadListener downloadCallback) {
        Request.Builder builder = new Request.Builder();
        try {
            // url() throws for a malformed URL. That failure is reported synchronously on the
            // caller's thread with code 0, and no handle is returned.
            builder.get().url(downloadUrl);
        } catch (Exception e) {
            if (downloadCallback != null) {
                downloadCallback.onDownloadFail(0,e);
            }
            return null;
        }

        if (startPos > 0) {
            // Asks only for bytes from startPos onward; for example, 1000 sends "bytes=1000-".
            // Whether the server honoured the range is checked later through the 206 status.
            builder.addHeader("RANGE", "bytes=" + startPos + "-");
        }

        if (header != null && header.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String, String> next = iterator.next();
                builder.addHeader(next.getKey(), next.getValue());
            }
        }
        Request request = builder.build();//创建Request 对象

        Call call = client.newCall(request);
        Log.d("caowj", "downloadFile start startPos" + startPos);
        call.enqueue(new Callback() {//回调

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    Log.d("caowj", "downloadFile onResponse");



                    ResponseBody responseBody = response.body();

                    final long contentLength = responseBody.contentLength();
                    // Compares the body length with the free internal storage that SDCardUtils
                    // reports. A body of unknown length reports -1 and so passes this check.
                    if (SDCardUtils.getInternalAvailableSize() < contentLength && downloadCallback != null) {
                        nHhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadCallback.noEnoughMemoryAvailable(contentLength);
                            }
                        });
                        responseBody.close();
                        return;
                    }
                    String acceptRanges = response.headers().get("Accept-Ranges");
                    Log.d("caowj", "acceptRanges " + acceptRanges);
                    // Resuming is kept only when Accept-Ranges allows ranges and, for a resume
                    // request, the server answered 206. A 200 reply to a Range request means the
                    // full body is coming, so the offset must be dropped.
                    final boolean isSupportBreakPoint=getSupportBreakPoint(acceptRanges) && (startPos <= 0 || response.code() == 206);


                    final long startPosFinal;
                    // Without resume support, the stale partial file is deleted and writing
                    // restarts at 0, so old bytes are not mixed with a full body.
                    if (!isSupportBreakPoint) {
                        startPosFinal = 0;
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        startPosFinal = startPos;
                    }

                    // Example: 1000 bytes already on disk plus a 4000-byte partial body give
                    // totalFileLength 5000, and the first progress report is (1000, 5000).
                    final long  totalFileLength= startPosFinal + responseBody.contentLength();
                    if (downloadCallback != null) {
                        nHhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadCallback.onStartDownload(responseBody.contentLength(),isSupportBreakPoint);
                                downloadCallback.onProgress(startPosFinal, totalFileLength, 0, startPosFinal == totalFileLength);
                            }
                        });
                    }

                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    RandomAccessFile randomAccessFile = null;
                    long hasRead = startPosFinal;
                    boolean isDownloadFinish = false;
                    is = responseBody.byteStream();
                    if (!file.exists()) {
                        try {
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            file.createNewFile();
                        } catch (final IOException e) {
                            if (downloadCallback != null) {
                                nHhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadCallback.onMakeFileFail(e);
                                    }
                                });
                            }
                            responseBody.close();
                            Log.e("创建文件异常", String.valueOf(e.getMessage()));
                            return;
                        }
                    }

                    try {
                        // In "rwd" mode, each write's content goes synchronously to storage.
                        randomAccessFile = new RandomAccessFile(file, "rwd");
                        // Truncates anything past the resume point, or empties the file when
                        // restarting at 0, so leftover bytes cannot trail the new data.
                        randomAccessFile.setLength(startPosFinal);
                        randomAccessFile.seek(startPosFinal);

                        long previousTimeMillis = System.currentTimeMillis();
                        long startDownloadMillis=System.currentTimeMillis();
                        // Reads in 4096-byte chunks. hasRead counts every byte in the file,
                        // including the resumed prefix.
                        while (true) {
                            int bytesRead = is.read(buf);

                            // At end of stream, a last progress report is sent unless the latest
                            // periodic report already reached the total.
                            if (bytesRead == -1) {
                                if (!isDownloadFinish) {
                                    // 流结束时补发最后一次进度
                                    final float downloadSpeed =getDownloadSpeed(hasRead-startPosFinal,System.currentTimeMillis()-startDownloadMillis);
                                    if (downloadCallback != null) {
                                        final long readSoFar = hasRead;
                                        nHhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                downloadCallback.onProgress(readSoFar, totalFileLength, downloadSpeed, readSoFar == totalFileLength);
                                            }
                                        });
                                    }
                                }
                                // A stream that ends short of the total is either a cancel or a
                                // truncated transfer. The cancel flag is read when the runnable
                                // runs on the main thread.
                                if (hasRead < totalFileLength && downloadCallback != null) {
                                    nHhandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (call.isCanceled()) {
                                                downloadCallback.onDownloadCancel();
                                            } else {
                                                downloadCallback.onDownloadFail(0,new Exception("bytesRead = -1"));
                                            }
                                        }
                                    });
                                }
                                break;
                            }

                            randomAccessFile.write(buf, 0, bytesRead);
                            hasRead += bytesRead;

                            // Progress is posted at most once per second. Speed is the average
                            // since this response began and excludes the resumed prefix.
                            if (System.currentTimeMillis() - previousTimeMillis >= 1000) {
                                //每隔1s记录一次下载位置
                                previousTimeMillis=System.currentTimeMillis();

                                final float downloadSpeed =getDownloadSpeed(hasRead-startPosFinal,System.currentTimeMillis()-startDownloadMillis);

                                // Remembered so the end-of-stream branch skips a duplicate last
                                // report.
                                isDownloadFinish=hasRead==totalFileLength;
                                if (downloadCallback != null) {
                                    final long readSoFar = hasRead;
                                    nHhandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadCallback.onProgress(readSoFar, totalFileLength, downloadSpeed, readSoFar == totalFileLength);
                                        }
                                    });
                                }

                            }

                        }
                    } catch (final IOException e) {
                        // Cancelling the call closes the stream, which surfaces here as an
                        // IOException; checking isCanceled first reports a cancel instead of a
                        // failure.
                        if (call.isCanceled()) {
                            if (downloadCallback != null) {
                                nHhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadCallback.onDownloadCancel();
                                    }
                                });
                            }
                            return;
                        }

                        Log.e("下载文件异常", String.valueOf(e.getMessage()));
                        if(e instanceof FileNotFoundException){
                            if (downloadCallback != null) {
                                nHhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadCallback.onFileWriteFail(e);
                                    }
                                });
                            }

                        }
                        // A stream reset can also come from cancellation, so the flag is checked
                        // again when the runnable runs.
                        if (e instanceof StreamResetException) {
                            if (downloadCallback != null) {
                                nHhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (call.isCanceled()) {
                                            downloadCallback.onDownloadCancel();
                                        } else {
                                            downloadCallback.onDownloadFail(0,e);
                                        }
                                    }
                                });
                            }
                        } else {
                            if (downloadCallback != null) {
                                nHhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadCallback.onDownloadFail(0,e);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Errors while closing are ignored. Both resources are closed on every
                        // exit from the try, including the cancel return.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    // A non-2xx response is closed unread and reported with its HTTP status as
                    // errorCode, for example 404. Other failures use 0.
                    response.close();
                    if (downloadCallback != null) {
                        int code=response.code();
                        nHhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadCallback.onDownloadFail(code,new Exception(""));
                            }
                        });
                    }
                }

            }


            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                Log.e("下载文件失败", String.valueOf(e.getMessage()));
                if (downloadCallback != null) {
                    nHhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCallback.onDownloadFail(0,e);
                        }
                    });
                }
            }
        });
        return new RequestHandle(call);
    }

    /**
     * A missing or empty header means no, and "none" in any letter case means no. Any other value,
     * such as "bytes", counts as support.
     */
    public static boolean getSupportBreakPoint(String acceptRanges)
    {
        if (TextUtils.isEmpty(acceptRanges)) {
            //如果没有，判定为不支持断点续传功能
            return false;
        }
        else {
            if ("none".equalsIgnoreCase(acceptRanges)) {
                //如果是none，判定为不支持断点续传功能
                return false;
            } else {
                //如果是bytes或是其他，判定为支持
                return true;
            }
        }
    }

    /**
     * @param downloadStep 下载的字节数
     * @param timeStep     耗时，单位毫秒
     * @return 下载速度，单位 字节/秒
     */
    public static float getDownloadSpeed(long downloadStep, long timeStep) {
        // Example: 500,000 bytes in 2,000 ms gives 250 bytes/ms, and times 1000 that is 250,000
        // bytes per second. Because this is float division, a zero timeStep yields Infinity, or
        // NaN when downloadStep is also 0, instead of throwing.
        float a = (float) downloadStep;
        float b = (float) timeStep;
        float re = a / b;
        return re * 1000;
    }


}
