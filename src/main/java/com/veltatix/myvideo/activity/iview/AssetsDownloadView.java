package com.veltatix.myvideo.activity.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * A download list of assets as its presenter fills it; addAfter marks a further page.
 */
public interface AssetsDownloadView extends IBaseView {
    void onAssetListBack(List<AssetInfo> assetInfos, boolean addAfter);

    void onLoadAssetFailed(boolean addAfter);

    void onDownloadUpdate(int position);
}
