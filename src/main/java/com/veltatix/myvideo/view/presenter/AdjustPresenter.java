package com.veltatix.myvideo.view.presenter;

import android.content.Context;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.view.MYAdjustMenuView;

import java.util.List;

/**
 * The adjust menu's presenter: its items come with the menu (updateView) and keep their strength
 * as the seek bar moves; the other steps have nothing to do.
 */
public class AdjustPresenter extends BaseConfirmPresenter<MYAdjustMenuView> {

    @Override
    public void reset(List<IBaseInfo> dataList) {
    }

    @Override
    public boolean updateData(int position, boolean isFromUser) {
        return true;
    }

    @Override
    public void onItemClicked(IBaseInfo data, boolean changed) {
    }

    @Override
    public void applyToAll() {
    }

    @Override
    public void onProgressChanged(float progress, String desc, boolean isChange) {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    @Override
    public void confirm() {
    }

    @Override
    public void getData(Context context) {
    }
}
