package com.veltatix.engine.asset.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * An asset package of the material service: its package id (uuid), name, cover, where its
 * package file is downloaded from, the aspect ratios it supports, its version online and the one
 * installed, the download state and size, and whether the user may use it.
 */
public class AssetInfo extends BaseInfo {
    private String downloadUrl;
    private int supportedAspectRatio;
    private int version = 1;
    private int localVersion;
    private boolean hadDownloaded;
    private int downloadProgress;
    private int assetSize;
    private boolean isAuthorized = true;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public void setSupportedAspectRatio(int supportedAspectRatio) {
        this.supportedAspectRatio = supportedAspectRatio;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(int localVersion) {
        this.localVersion = localVersion;
    }

    public boolean isHadDownloaded() {
        return hadDownloaded;
    }

    public void setHadDownloaded(boolean hadDownloaded) {
        this.hadDownloaded = hadDownloaded;
    }

    /** Percent of the package downloaded. */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getAssetSize() {
        return assetSize;
    }

    public void setAssetSize(int assetSize) {
        this.assetSize = assetSize;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    /** True when a newer version than the installed one is online. */
    public boolean needUpdate() {
        return hadDownloaded && version > localVersion;
    }
}
