/*
 * The lifecycle drives the flow: initView builds the grid and hooks up taps and paging, and
 * initData reads the type and asks the presenter for the first page. The presenter answers through
 * the AssetsView callbacks, which fill the adapter, end the pending refresh or load, and redraw
 * rows while assets download. Subclasses supply the adapter, the item layout, the id of the asset
 * in use and a hook run on each applied tap.
 */
package com.veltatix.business.assets.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.base.view.PullToRefreshAndPushToLoadView;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.business.R;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * A page of assets of one type (argument "asset.type"): a grid of spanCount columns filled by the
 * presenter; a tap on an asset downloads it when it is missing or outdated, otherwise selects and
 * applies it.
 */
public abstract class FlowFragment<P extends FlowPresenter> extends BaseMvpFragment<P> implements AssetsView {
    protected RecyclerView mRvAssetList;
    protected PullToRefreshAndPushToLoadView mRefreshLayout;
    protected TextView mHintText;
    protected CommonAdapter mAdapter;
    protected int mAssetType;
    protected int mAssetSubType;
    /**
     * Time of the last tap, kept for the 500 ms guard below.
     */
    protected long lastClickTime;
    protected boolean needDisplayName = true;
    /**
     * Read in initView, so a subclass must set this and the two spacing values before the view is
     * built.
     */
    protected int spanCount = 4;
    /**
     * Item spacing in pixels: this one on the left and right, the next on the top and bottom.
     */
    protected int leftItemDecoration;
    protected int topItemDecoration;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_asset_flow;
    }

    @Override
    protected void initView(View rootView) {
        mRvAssetList = rootView.findViewById(R.id.recyclerView);
        mHintText = rootView.findViewById(R.id.tv_hint);
        mRefreshLayout = rootView.findViewById(R.id.ptl_recyclerView);
        mRvAssetList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        mRvAssetList.addItemDecoration(new ItemDecoration(leftItemDecoration, topItemDecoration));
        mAdapter = getAdapter();
        mRvAssetList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            long now = System.currentTimeMillis();
            // Taps within 500 ms of the previous one are ignored. lastClickTime is updated even
            // then, so quick taps keep being dropped until a 500 ms pause.
            if (now - lastClickTime > 500) {
                AssetInfo assetInfo = mAdapter.getItem(position);
                if (assetInfo != null) {
                    // A missing or outdated asset is downloaded instead of applied; its position
                    // goes along so the download callbacks redraw that row.
                    if (!assetInfo.isHadDownloaded() || assetInfo.needUpdate()) {
                        downloadAsset(assetInfo, position);
                    } else {
                        // The selection is shown first, then the subclass hook runs, then the
                        // presenter applies the asset.
                        setSelected(position);
                        onAdapterItemClick(position);
                        mPresenter.clickAssetItem(assetInfo);
                    }
                }
            }
            lastClickTime = now;
        });
        // Pull-to-refresh starts off; only loading more on scroll is active.
        mRefreshLayout.setCanRefresh(false);
        mRefreshLayout.setOnRefreshAndLoadMoreListener(new PullToRefreshAndPushToLoadView.PullToRefreshAndPushToLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // With no further page no request goes out, so the pending flag is cleared here;
                // otherwise onMoreDataBack or onDataError clears it.
                if (!loadMoreData(false)) {
                    finishLoading();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments or the key, the type stays 0.
            mAssetType = arguments.getInt("asset.type");
        }
        loadData(false);
    }

    /** Loads the first page again; refresh asks the server rather than the cache. */
    protected void loadData(boolean refresh) {
        mPresenter.loadData(mAssetType, mAssetSubType, refresh);
    }

    /** Asks for the next page; false when there is none. */
    protected boolean loadMoreData(boolean refresh) {
        return mPresenter.loadMoreData(mAssetType, mAssetSubType, refresh);
    }

    protected void finishLoading() {
        mRefreshLayout.finishLoading();
    }

    protected void downloadAsset(AssetInfo assetInfo, int position) {
        mPresenter.downloadAsset(assetInfo, position);
    }

    protected CheckBox getRbApply() {
        return getView().findViewById(R.id.rb_apply);
    }

    public void setSelected(int position) {
        if (mAdapter != null) {
            mAdapter.selected(position);
        }
    }

    protected abstract int getItemLayoutResId();

    /** The package id of the asset in use, selected when the list arrives; null for none. */
    protected abstract String getAssetId();

    protected abstract void onAdapterItemClick(int position);

    protected abstract CommonAdapter getAdapter();

    @Override
    public void onNewDataBack(List<AssetInfo> list, int subType) {
        mRefreshLayout.finishRefreshing();
        // The hint shows for a null or empty page.
        mHintText.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        // The sub type goes to the adapter before the data, and the selection is set afterwards so
        // it matches against the new items.
        mAdapter.setAssetSubType(subType);
        mAdapter.setNewData(list);
        mAdapter.selected(getAssetId());
    }

    @Override
    public void onMoreDataBack(List<AssetInfo> list, int subType) {
        finishLoading();
        if (list != null) {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onDataError(int subType) {
        mRefreshLayout.finishRefreshing();
        finishLoading();
        // After an error the hint shows only if nothing is listed, so a failed next page keeps the
        // items already shown.
        mHintText.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownloadProgress(int position) {
        // Download callbacks redraw only the row at that position.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDownloadFinish(int position, AssetInfo assetInfo) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDownloadError(int position) {
        mAdapter.notifyItemChanged(position);
    }
}
