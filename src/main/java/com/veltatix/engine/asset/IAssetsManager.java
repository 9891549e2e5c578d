package com.veltatix.engine.asset;

import com.veltatix.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * The editor's asset packages as the menus read them.
 */
public interface IAssetsManager {
    /** Hands callback the installed packages of an asset type. */
    void getLocalAssetList(int type, AssetCallback callback);

    interface AssetCallback {
        void onSuccess(List<AssetInfo> assetInfos);

        void onFailure();
    }
}
