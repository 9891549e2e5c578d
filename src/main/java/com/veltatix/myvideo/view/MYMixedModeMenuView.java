package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.TextView;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.EditMixedModeInfo;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;

import java.util.List;

/**
 * The mixed mode menu: the blending modes and the opacity (0..100); a click goes to the event
 * listener.
 */
public class MYMixedModeMenuView extends BaseConfirmMenuView {
    public MYMixedModeMenuView(Context context) {
        super(context);
        showSeekBar();
    }

    @Override
    protected void setContentText(TextView contentText) {
        contentText.setText(R.string.menu_mixed_mode);
    }

    public void updateView(List<IBaseInfo> dataList) {
        mAdapter.setNewData(dataList);
    }

    /** Chooses the item of the blending mode and shows the opacity (0..1) as a percentage. */
    public void setSelectedAndSeekBarProgress(int mixedMode, float opacity) {
        List<IBaseInfo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((EditMixedModeInfo) data.get(i)).getMixedMode() == mixedMode) {
                mAdapter.setSelectPosition(i);
                break;
            }
        }
        setProgress(opacity * 100);
    }
}
