/*
 * Keeps the page number of the newest request and whether the service reported more pages. refresh
 * goes back to page 1 and loadMore moves one page ahead before asking. Each reply goes to the view
 * with the same addAfter flag the request was made with. Every download event for an asset ends up
 * as a single row update, posted on the main thread.
 */
package com.veltatix.myvideo.activity.presenter;

import com.veltatix.base.model.Presenter;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.myvideo.activity.iview.AssetsDownloadView;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.net.model.Progress;

import java.io.File;
import java.util.List;

/**
 * Pages the assets of one type from the material service and downloads the one the user asks for;
 * the list hears of each page and of the download's progress on the main thread.
 */
public class AssetsDownloadPresenter extends Presenter<AssetsDownloadView> {
    private int mPage = 1;
    /**
     * Set from the newest page that arrived; false until the first page comes back.
     */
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
        // Copies the page number so the error handler knows which page failed, even after later
        // calls have changed mPage.
        final int page = mPage;
        FlowPresenter.requestPage(assetType, page, new FlowPresenter.PageCallback() {
            @Override
            public void onPage(List<AssetInfo> list, boolean hasMore) {
                mHasNext = hasMore;
                if (getView() != null) {
                    getView().onAssetListBack(list, addAfter);
                }
            }

            @Override
            public void onError() {
                // Steps back only for a failed loadMore that is still the newest request. For
                // example, if page 3 fails, mPage returns to 2 and the next loadMore asks for 3
                // again. A failed refresh leaves mPage at 1.
                if (addAfter && mPage == page) {
                    mPage = page - 1;
                }
                if (getView() != null) {
                    getView().onLoadAssetFailed(addAfter);
                }
            }
        });
    }

    public void downloadAsset(AssetInfo assetInfo, int position) {
        // Progress, finish and error all trigger the same row refresh; the view reads the asset's
        // state itself.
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
        // The view is checked inside the posted task because it may have detached by the time the
        // task runs.
        ThreadUtils.runOnUiThread(() -> {
            if (getView() != null) {
                getView().onDownloadUpdate(position);
            }
        });
    }
}
