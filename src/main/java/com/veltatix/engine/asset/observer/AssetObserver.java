package com.veltatix.engine.asset.observer;

import com.veltatix.engine.interf.IBaseInfo;

/**
 * Hears the asset packages that come in (a download installed).
 */
public abstract class AssetObserver {
    public void onAssetAdd(IBaseInfo baseInfo) {
    }
}
