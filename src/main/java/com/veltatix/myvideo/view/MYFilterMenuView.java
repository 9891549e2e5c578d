package com.veltatix.myvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.adapter.AdjustAdapter;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.myvideo.view.presenter.BaseConfirmPresenter;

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
        contentText.setText(R.string.nav_filter);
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
