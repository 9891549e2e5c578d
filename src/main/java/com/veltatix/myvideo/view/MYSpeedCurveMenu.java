package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.TextView;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.adapter.AdjustAdapter;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.myvideo.view.presenter.BaseConfirmPresenter;

import java.util.List;

/**
 * The curve speed menu: the speed curves; a click goes to the event listener.
 */
public class MYSpeedCurveMenu extends BaseConfirmMenuView {
    public MYSpeedCurveMenu(Context context) {
        super(context);
    }

    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new AdjustAdapter();
        }
        return mAdapter;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.view_confirm_menu;
    }

    @Override
    protected void setContentText(TextView contentText) {
        contentText.setText(R.string.nav_speed);
    }

    @Override
    protected BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        return null;
    }

    @Override
    protected void onItemClicked(IBaseInfo info, boolean changed) {
        if (mEventListener != null) {
            mEventListener.onItemClick(info, false);
        }
    }

    public void setNeedShowSeekBar(boolean needShowSeekBar) {
        if (needShowSeekBar) {
            showSeekBar();
        }
    }

    public void updateView(List<IBaseInfo> dataList) {
        mAdapter.setNewData(dataList);
    }
}
