/*
 * Shows one asset type's downloadable list with pull-to-refresh, paged loading and per-row
 * downloads, all requested through the presenter. The presenter answers through the
 * AssetsDownloadView callbacks. initData reads the "asset.type" and "ratio" arguments, builds the
 * adapter, asks for the first page, then wires listeners, which need the adapter to exist. A
 * result with addAfter false replaces the list; with addAfter true it appends and ends or
 * completes load-more according to hasNext(). A failed first load shows a reload panel whose
 * button requests again.
 */
package com.veltatix.myvideo.downLoad;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.iview.AssetsDownloadView;
import com.veltatix.myvideo.activity.presenter.AssetsDownloadPresenter;
import com.veltatix.third.adpater.BaseQuickAdapter;

import java.util.List;

public class AssetListFragment extends BaseMvpFragment<AssetsDownloadPresenter> implements AssetsDownloadView {
    private LinearLayout mLlLoadFailed;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvAssetList;
    private AssetDownloadListAdapter mAssetListAdapter;
    /**
     * Stays 0 when no arguments were supplied; every refresh and load-more passes it to the
     * presenter.
     */
    private int mAssetType = 0;
    private Button mBtReload;
    private LinearLayout mLlLoading;

    @Override
    protected int bindLayout() {
        return R.layout.asset_download_list_fragment;
    }

    @Override
    protected void initView(View view) {
        mLlLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mRvAssetList = (RecyclerView) view.findViewById(R.id.rv_asset_list);
        mLlLoadFailed = (LinearLayout) view.findViewById(R.id.ll_load_failed);
        mBtReload = (Button) view.findViewById(R.id.bt_reload);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Defaults to 1 when arguments or the "ratio" key are absent, so the mismatch check stays
        // active.
        int supportedRatio = 1;
        if (arguments != null) {
            mAssetType = arguments.getInt("asset.type");
            supportedRatio = arguments.getInt("ratio", 1);
        }
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_ff4db6ac));
        if (getContext() != null) {
            mAssetListAdapter = new AssetDownloadListAdapter(supportedRatio);
            mRvAssetList.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
            mRvAssetList.addItemDecoration(new AssetListDecoration(getContext(), RecyclerView.VERTICAL));
            mRvAssetList.setAdapter(mAssetListAdapter);
        }
        // First page request; its result comes back through onAssetListBack with addAfter false.
        mPresenter.refresh(mAssetType);
        initListener();
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh(mAssetType);
            }
        });
        mAssetListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no next page, the footer is ended right away and no request is made.
                if(mPresenter.hasNext()){
                    mPresenter.loadMore(mAssetType);
                }else {
                    mAssetListAdapter.loadMoreEnd();
                }
            }
        }, mRvAssetList);
        mAssetListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AssetInfo item = mAssetListAdapter.getItem(position);
                // Taps only start a download for items not yet downloaded or needing an update;
                // the position is sent so onDownloadUpdate can refresh that same row.
                if (item != null && (!item.isHadDownloaded() || item.needUpdate())) {
                    mPresenter.downloadAsset(item, position);
                }
            }
        });
        mBtReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the failure panel for the loading panel before retrying, matching what
                // onAssetListBack and onLoadAssetFailed later hide.
                mLlLoadFailed.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                mPresenter.refresh(mAssetType);
            }
        });
    }

    /**
     * Called after every result and failure; it acts only while the pull spinner is showing.
     */
    private void closeRefresh() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAssetListBack(List<AssetInfo> assetInfos, boolean addAfter) {
        if (addAfter) {
            if (assetInfos != null) {
                // A null page is skipped, but the load-more footer is still updated below.
                mAssetListAdapter.addData(assetInfos);
            }
            if (mPresenter.hasNext()) {
                mAssetListAdapter.loadMoreComplete();
            } else {
                mAssetListAdapter.loadMoreEnd();
            }
        } else {
            // A full reload hides both status panels, and setNewData replaces all rows.
            mLlLoading.setVisibility(View.GONE);
            mLlLoadFailed.setVisibility(View.GONE);
            mAssetListAdapter.setNewData(assetInfos);
        }
        closeRefresh();
    }

    @Override
    public void onLoadAssetFailed(boolean addAfter) {
        // Only a first-page failure shows the reload panel; a paging failure just resets or ends
        // the footer by hasNext().
        if (!addAfter) {
            mLlLoadFailed.setVisibility(View.VISIBLE);
            mLlLoading.setVisibility(View.GONE);
        } else {
            if (mPresenter.hasNext()) {
                mAssetListAdapter.loadMoreComplete();
            } else {
                mAssetListAdapter.loadMoreEnd();
            }
        }
        closeRefresh();
    }

    @Override
    public void onDownloadUpdate(int position) {
        // Redraws one row so convert re-reads that item's progress and button state.
        mAssetListAdapter.notifyItemChanged(position);
    }
}
