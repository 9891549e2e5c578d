/*
 * Hands out blankj's single and IO executors and posts runnables to the main thread, either now or
 * after a delay in milliseconds; MediaUtils.getFolderList uses the IO pool, then runOnUiThread.
 */
package com.veltatix.base.utils;

import java.util.concurrent.ExecutorService;

/**
 * Thread pools and the UI thread, through blankj's ThreadUtils.
 */
public class ThreadUtils {

    public static ExecutorService getSinglePool() {
        return com.blankj.utilcode.util.ThreadUtils.getSinglePool();
    }

    public static ExecutorService getIoPool() {
        return com.blankj.utilcode.util.ThreadUtils.getIoPool();
    }

    public static void runOnUiThread(Runnable runnable) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThread(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        com.blankj.utilcode.util.ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis);
    }
}
