/*
 * Shows the curve speed list under the R.string.nav_speed title. Its strength seek bar stays
 * hidden unless setNeedShowSeekBar(true) is called, and updateView replaces the whole list.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.TextView;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;

import java.util.List;

/**
 * The curve speed menu: the speed curves; a click goes to the event listener.
 */
public class MYSpeedCurveMenu extends BaseConfirmMenuView {
    public MYSpeedCurveMenu(Context context) {
        super(context);
    }

    @Override
    protected void setContentText(TextView contentText) {
        contentText.setText(R.string.nav_speed);
    }

    public void setNeedShowSeekBar(boolean needShowSeekBar) {
        // False leaves the seek bar as it is; this never hides a bar that is already shown.
        if (needShowSeekBar) {
            showSeekBar();
        }
    }

    public void updateView(List<IBaseInfo> dataList) {
        mAdapter.setNewData(dataList);
    }
}
