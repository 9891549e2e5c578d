/*
 * Configures the shared confirm-menu base for adjust items by hiding the asset-type tab and
 * supplying the adapter, presenter, item layout and title text. A tapped item first shows the seek
 * bar set for that item, and then the click goes to the presenter. updateView replaces the list
 * contents in the adapter.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.adapter.AdjustAdapter;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.myvideo.view.presenter.AdjustPresenter;
import com.veltatix.myvideo.view.presenter.BaseConfirmPresenter;

import java.util.List;

public class MYAdjustMenuView extends BaseConfirmMenuView {
    public MYAdjustMenuView(Context context) {
        super(context);
        mAssetsTypeTab.setVisibility(View.GONE);
    }


    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        // The adapter is created once and then reused, so later calls return the same adapter that
        // updateView fills.
        if (mAdapter == null) {
            mAdapter = new AdjustAdapter();
        }
        return mAdapter;
    }

    @Override
    protected void onItemClicked(IBaseInfo rootFilter, boolean b) {
        // A null item is ignored entirely, leaving the seek bar and presenter untouched.
        if (rootFilter != null) {
            showSeekBar();
            setSeekPress(rootFilter);
            mPresenter.onItemClicked(rootFilter, b);
        }
    }

    @Override
    protected void setContentText(TextView contentText) {
        contentText.setText(R.string.main_menu_name_adjust);
    }

    @Override
    protected BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        // Each call builds a new presenter bound to this view.
        AdjustPresenter presenter = new AdjustPresenter();
        presenter.attachView(this);
        return presenter;
    }

    public void updateView(List<IBaseInfo> dataList) {
        mAdapter.setNewData(dataList);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.view_menu_adjust;
    }

    public boolean needShowApply() {
        return mNeedShowApply;
    }
}
