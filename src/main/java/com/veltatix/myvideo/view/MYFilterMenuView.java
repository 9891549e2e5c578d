package com.veltatix.myvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;

import java.util.List;

/**
 * The filter menu: the filters and their strength; a click goes to the event listener.
 */
public class MYFilterMenuView extends BaseConfirmMenuView {
    public MYFilterMenuView(Context context) {
        super(context);
        showSeekBar();
    }

    @Override
    protected void setContentText(TextView contentText) {
        contentText.setText(R.string.nav_filter);
    }

    /**
     * Chooses the filter desc names: a builtin one by its effect id, a package one by its package
     * id; none when no item matches.
     */
    public void selected(String desc, int effectMode) {
        List<IBaseInfo> data = mAdapter.getData();
        int position = -1;
        for (int i = 0; i < data.size() && !TextUtils.isEmpty(desc); i++) {
            IBaseInfo info = data.get(i);
            if (desc.equals(effectMode == BaseInfo.EFFECT_MODE_BUILTIN ? info.getEffectId() : info.getPackageId())) {
                position = i;
                break;
            }
        }
        mAdapter.setSelectPosition(position);
    }
}
