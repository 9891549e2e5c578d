package com.veltatix.business.assets.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * An asset list as its presenter fills it: a first page, further pages, a failed load, and the
 * progress and end of an asset's download.
 */
public interface AssetsView extends IBaseView {
    void onNewDataBack(List<AssetInfo> list, int subType);

    void onMoreDataBack(List<AssetInfo> list, int subType);

    void onDataError(int subType);

    void onDownloadProgress(int position);

    void onDownloadFinish(int position, AssetInfo assetInfo);

    void onDownloadError(int position);
}
