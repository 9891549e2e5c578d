package com.veltatix.engine.asset;

import com.jr.libbase.utils.DownloadFileUitlsKt;
import com.jr.libbase.utils.DownloadStatusListener;
import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.asset.observer.AssetObserver;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's asset packages: downloads a package file of the material service into the asset
 * folder of its type and installs it into the SDK's package manager, which then finds it by its
 * package id. Observers hear each package that comes in.
 */
public class AssetsManager implements IAssetsManager {
    private static final AssetsManager INSTANCE = new AssetsManager();
    private final List<AssetObserver> mObservers = new ArrayList<>();

    public static AssetsManager get() {
        return INSTANCE;
    }

    public void registerAssetObserver(AssetObserver observer) {
        mObservers.add(observer);
    }

    public void unregisterAssetObserver(AssetObserver observer) {
        mObservers.remove(observer);
    }

    /** The package files in the asset folder of the type, each by its package id (the file name). */
    @Override
    public void getLocalAssetList(int type, AssetCallback callback) {
        File[] files = new File(PathUtils.getFolderDirPath("Asset" + File.separator + type)).listFiles();
        List<AssetInfo> list = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            AssetInfo info = new AssetInfo();
            info.setType(type);
            info.setPackageId(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            info.setAssetPath(file.getAbsolutePath());
            info.setHadDownloaded(true);
            list.add(info);
        }
        callback.onSuccess(list);
    }

    /** The editor's asset type of a material service record's type, category and kind; -1 for none. */
    public static int parseTypeFromNewData(int type, int category, int kind) {
        return AssetsConstants.assetTypeOf(type, category, kind);
    }

    /**
     * Fetches the asset's package file (named by its package id) through the app's download code;
     * with install, installs it. A file already there is not fetched again. The listener hears the
     * progress, then the file, or an error when the download or the install fails.
     */
    public void downloadAsset(AssetInfo assetInfo, boolean install, SimpleDownListener listener) {
        String url = assetInfo.getDownloadUrl();
        Progress progress = new Progress(listener.tag);
        if (url == null || url.isEmpty() || assetInfo.getPackageId() == null) {
            listener.onError(progress);
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        File file = new File(PathUtils.getFolderDirPath("Asset" + File.separator + assetInfo.getType()), assetInfo.getPackageId() + ext);
        if (file.isFile()) {
            finish(assetInfo, install, file, progress, listener);
            return;
        }
        DownloadFileUitlsKt.downloadFileByJavaModule(url, file, new DownloadStatusListener() {
            @Override
            public void onProgress(int percent) {
                progress.fraction = percent / 100f;
                progress.currentSize = file.length();
                assetInfo.setDownloadProgress(percent);
                listener.onProgress(progress);
            }

            @Override
            public void onDone() {
                finish(assetInfo, install, file, progress, listener);
            }

            @Override
            public void onError() {
                listener.onError(progress);
            }
        });
    }

    /** Asset lists are not kept in memory here (pages ask the material service or read the asset folder): nothing to drop. */
    public void clearCache() {
    }

    private void finish(AssetInfo assetInfo, boolean install, File file, Progress progress, SimpleDownListener listener) {
        progress.currentSize = progress.totalSize = file.length();
        progress.fraction = 1;
        if (install) {
            int result = NvsStreamingContext.getInstance().getAssetPackageManager()
                    .installAssetPackage(file.getAbsolutePath(), null, assetInfo.getType(), true, new StringBuilder());
            if (result != NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR
                    && result != NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED) {
                listener.onError(progress);
                return;
            }
        }
        assetInfo.setAssetPath(file.getAbsolutePath());
        assetInfo.setHadDownloaded(true);
        assetInfo.setLocalVersion(assetInfo.getVersion());
        assetInfo.setDownloadProgress(100);
        for (AssetObserver observer : new ArrayList<>(mObservers)) {
            observer.onAssetAdd(assetInfo);
        }
        listener.onFinish(file, progress);
    }
}
