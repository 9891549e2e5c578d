package com.veltatix.business.assets.presenter;

import com.jr.libbase.callback.LoadDataCallBack;
import com.jr.libbase.entity.ms.FilterData;
import com.jr.libbase.network.NetWorkHelperKt;
import com.jr.libbase.network.ResponseResult;
import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills an asset list page by page from the material service (the place of the page's asset type
 * there) and downloads and installs an asset the user picks; the list hears of it on the main thread.
 */
public class FlowPresenter extends Presenter<AssetsView> {
    private static final int PAGE_SIZE = 20;
    private int mPage = 1;
    private boolean mHasMore;
    /** How many pages were asked for; only the answer to the last one reaches the list. */
    private int mRequests;

    /** The first page as the list shows it; a page type may add entries of its own. */
    protected List<AssetInfo> handleDataInFirstPage(List<AssetInfo> data) {
        return data;
    }

    public void loadData(int assetType, int subType, boolean refresh) {
        mPage = 1;
        request(assetType, subType, true);
    }

    /** Asks for the next page; false when the last one has come. */
    public boolean loadMoreData(int assetType, int subType, boolean refresh) {
        if (!mHasMore) {
            return false;
        }
        mPage++;
        request(assetType, subType, false);
        return true;
    }

    private void request(int assetType, int subType, boolean firstPage) {
        int request = ++mRequests;
        requestPage(assetType, mPage, new PageCallback() {
            @Override
            public void onPage(List<AssetInfo> list, boolean hasMore) {
                if (request != mRequests) {
                    return; // a page of a list left since (another tab)
                }
                mHasMore = hasMore;
                if (getView() == null) {
                    return;
                }
                if (firstPage) {
                    getView().onNewDataBack(handleDataInFirstPage(list), subType);
                } else {
                    getView().onMoreDataBack(list, subType);
                }
            }

            @Override
            public void onError() {
                if (request == mRequests && !firstPage) {
                    mPage--;
                }
                if (request == mRequests && getView() != null) {
                    getView().onDataError(subType);
                }
            }
        });
    }

    /** Hears one page of the material service: its assets and whether more pages follow, or its failure. */
    public interface PageCallback {
        void onPage(List<AssetInfo> list, boolean hasMore);

        void onError();
    }

    /** Asks the material service for one page (of PAGE_SIZE) of assetType's assets, at its place there. */
    public static void requestPage(int assetType, int pageIndex, PageCallback callback) {
        AssetsConstants.AssetsTypeData place = AssetsConstants.convertAssetType(assetType);
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);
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
                callback.onPage(list, page != null && page.getPage() < page.getTotalPages());
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError();
            }
        });
    }

    /** The user picked an asset that is ready; a page type applies it. */
    public void clickAssetItem(AssetInfo assetInfo) {
    }

    public void downloadAsset(AssetInfo assetInfo, int position) {
        AssetsManager.get().downloadAsset(assetInfo, true, new SimpleDownListener(position) {
            @Override
            public void onProgress(Progress progress) {
                if (getView() != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (getView() != null) {
                            getView().onDownloadProgress(position);
                        }
                    });
                }
            }

            @Override
            public void onFinish(File file, Progress progress) {
                if (getView() != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (getView() != null) {
                            getView().onDownloadFinish(position, assetInfo);
                        }
                    });
                }
            }

            @Override
            public void onError(Progress progress) {
                if (getView() != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (getView() != null) {
                            getView().onDownloadError(position);
                        }
                    });
                }
            }
        });
    }
}
