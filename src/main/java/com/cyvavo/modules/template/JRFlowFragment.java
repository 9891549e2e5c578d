/*
 * Builds a horizontal asset picker on top of FlowFragment. initView finds the list, tab row, hint
 * and refresh views, installs an adapter and wires item clicks. An asset not yet downloaded, or
 * one that needs an update, is downloaded. A ready asset is selected, passed to the subclass hook
 * onAdapterItemClick and reported to the presenter. Subclasses supply the adapter through
 * getAdapter, and FlowCommonAdapter is used when it returns null. Choosing a tab stores the
 * subtype, tells the adapter and reloads the list.
 */
package com.cyvavo.modules.template;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavo.R;
import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.view.PullToRefreshAndPushToLoadView;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.business.assets.view.AssetsTypeTabView;
import com.veltatix.engine.asset.bean.AssetInfo;

public abstract class JRFlowFragment<P extends FlowPresenter> extends FlowFragment<P> implements AssetsView {
    @Override
    protected void initView(View rootView) {
        mRvAssetList = rootView.findViewById(R.id.recyclerView);
        AssetsTypeTabView assetsTypeTabView = rootView.findViewById(R.id.ttv_tab_type1);
        mHintText = rootView.findViewById(R.id.tv_hint);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(),RecyclerView.HORIZONTAL,false);
        mRvAssetList.setLayoutManager(layoutManager);
        mRvAssetList.addItemDecoration(new ItemDecoration(18, 18));
        mRvAssetList.setHasFixedSize(true);
        // A subclass-supplied adapter gets the color resource color_00F1F5 applied, while the
        // FlowCommonAdapter fallback does not.
        CommonAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setColor(R.color.color_00F1F5);
        }
        mAdapter = adapter != null ? adapter : new FlowCommonAdapter();
        mRvAssetList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            long currentTime = System.currentTimeMillis();
            // Ignore clicks within 500 ms of the previous one
            if (currentTime - lastClickTime > 500) {
                AssetInfo assetInfo = (AssetInfo) mAdapter.getItem(position);
                if (null != assetInfo) {
                    if (!assetInfo.isHadDownloaded() || assetInfo.needUpdate()) {
                        downloadAsset(assetInfo, position);
                    } else {
                        setSelected(position);
                        onAdapterItemClick(position);
                        mPresenter.clickAssetItem(assetInfo);
                    }
                }
            }
            // lastClickTime is updated even for ignored clicks. With taps at 0, 400 and 800 ms,
            // the first is accepted and the other two are ignored, because each comes only 400 ms
            // after the previous tap.
            lastClickTime = currentTime;
        });
        assetsTypeTabView.setItemClickedListener(assetSubType -> {
            mAssetSubType = assetSubType;
            mAdapter.setAssetSubType(assetSubType);
            loadData(false);
        });
        mRefreshLayout = rootView.findViewById(R.id.ptl_recyclerView);
        // Both gestures are disabled and refreshing is finished. The listener below still routes
        // onRefresh to loadData(true) and calls finishLoading when loadMoreData(false) returns
        // false.
        mRefreshLayout.setCanLoadMore(false);
        mRefreshLayout.setCanRefresh(false);
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.setOnRefreshAndLoadMoreListener(new PullToRefreshAndPushToLoadView.PullToRefreshAndPushToLoadMoreListener() {
            @Override
            public void onRefresh() {
                JRFlowFragment.this.loadData(true);
            }

            @Override
            public void onLoadMore() {
                if (!loadMoreData(false)) {
                    finishLoading();
                }
            }
        });
        // For asset type 12 the tab row is hidden, so the subtype cannot be switched from it.
        if (mAssetType == 12) {
            assetsTypeTabView.setVisibility(View.GONE);
        }
    }
    @Override
    public void setSelected(int position) {
        if (null != mAdapter) {
            mAdapter.selected(position);
        }
    }
}
