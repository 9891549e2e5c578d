package com.veltatix.myvideo.activity.presenter;

import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.ms.FilterData;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.myvideo.activity.iview.AssetsDownloadView;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the assets of one type from the material service and downloads the one the user asks for;
 * the list hears of each page and of the download's progress on the main thread.
 */
public class AssetsDownloadPresenter extends Presenter<AssetsDownloadView> {
    private static final int PAGE_SIZE = 20;
    private int mPage = 1;
    private boolean mHasNext;

    public void refresh(int assetType) {
        mPage = 1;
        request(assetType, false);
    }

    public void loadMore(int assetType) {
        mPage++;
        request(assetType, true);
    }

    public boolean hasNext() {
        return mHasNext;
    }

    private void request(int assetType, boolean addAfter) {
        AssetsConstants.AssetsTypeData place = AssetsConstants.convertAssetType(assetType);
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("type", place.type);
        params.put("category", place.category);
        params.put("kind", place.kind);
        NetWorkHelperKt.requestData("/jrjj-app/ms/material/page", params, new LoadDataCallBack<FilterData>() {
            @Override
            public void onSuccess(ResponseResult<FilterData> res) {
                FilterData page = res.getData();
                List<AssetInfo> list = new ArrayList<>();
                AssetList assetList = new AssetList();
                if (page != null && page.getData() != null) {
                    for (FilterData.Data data : page.getData()) {
                        AssetInfo info = assetList.createAssetInfo(data);
                        info.setType(assetType);
                        list.add(info);
                    }
                }
                mHasNext = page != null && page.getPage() < page.getTotalPages();
                if (getView() != null) {
                    getView().onAssetListBack(list, addAfter);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getView() != null) {
                    getView().onLoadAssetFailed(addAfter);
                }
            }
        });
    }

    public void downloadAsset(AssetInfo assetInfo, int position) {
        AssetsManager.get().downloadAsset(assetInfo, true, new SimpleDownListener(position) {
            @Override
            public void onProgress(Progress progress) {
                update(position);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                update(position);
            }

            @Override
            public void onError(Progress progress) {
                update(position);
            }
        });
    }

    private void update(int position) {
        ThreadUtils.runOnUiThread(() -> {
            if (getView() != null) {
                getView().onDownloadUpdate(position);
            }
        });
    }
}
