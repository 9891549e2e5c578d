package com.veltatix.base.interfaces;

/**
 * Hears how exporting a cover template ends: the path of the packed template, or a failure.
 */
public interface ExportCoverTemplateListener {
    void onSuccess(String path);

    void onError();
}
