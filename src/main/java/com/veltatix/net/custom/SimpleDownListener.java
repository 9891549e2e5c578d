package com.veltatix.net.custom;

import com.veltatix.net.model.Progress;

import java.io.File;

/**
 * Hears one download, named by its tag: progress as it goes, then the file or an error; each
 * does nothing unless overridden.
 */
public class SimpleDownListener {
    public final Object tag;

    public SimpleDownListener(Object tag) {
        this.tag = tag;
    }

    public void onProgress(Progress progress) {
    }

    public void onFinish(File file, Progress progress) {
    }

    public void onError(Progress progress) {
    }
}
