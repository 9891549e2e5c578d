package com.veltatix.myvideo.interfaces;

import com.veltatix.engine.asset.bean.AssetInfo;

/**
 * Hears the asset the user picked in a list.
 */
public interface OnAssetsClickedListener {
    void onItemClicked(AssetInfo info);
}
