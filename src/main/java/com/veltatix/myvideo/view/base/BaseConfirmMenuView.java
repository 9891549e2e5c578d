package com.veltatix.myvideo.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.business.assets.view.AssetsTypeTabView;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.adapter.AdjustAdapter;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.view.MYSeekBarTextView;
import com.veltatix.myvideo.view.presenter.BaseConfirmPresenter;

/**
 * A bottom menu of items with a title, a strength seek bar shown on demand, an "apply to all"
 * shown when asked, and a confirm that closes it through the event listener. A click marks the
 * item and goes to onItemClicked; a menu with a presenter hands it the seek bar, "apply to all"
 * and the confirm.
 */
public abstract class BaseConfirmMenuView extends LinearLayout {
    protected AssetsTypeTabView mAssetsTypeTab;
    protected BaseSelectAdapter<IBaseInfo> mAdapter;
    protected BaseConfirmPresenter<? extends BaseConfirmMenuView> mPresenter;
    protected boolean mNeedShowApply;
    protected BottomEventListener mEventListener;
    private final MYSeekBarTextView mSeekBar;
    private final TextView mApplyAll;

    public BaseConfirmMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this);
        setContentText(findViewById(R.id.tv_content));
        mAssetsTypeTab = findViewById(R.id.assets_type_tab);
        mSeekBar = findViewById(R.id.seek_bar);
        mApplyAll = findViewById(R.id.tv_apply_all);
        RecyclerView list = findViewById(R.id.rv_menu);
        list.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        list.setAdapter(getAdapter());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean changed = position != mAdapter.getSelectPosition();
            mAdapter.setSelectPosition(position);
            onItemClicked(mAdapter.getItem(position), changed);
        });
        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                IBaseInfo item = getSelectedItem();
                if (fromUser && item != null) {
                    item.setEffectStrength(progress);
                }
                if (mPresenter != null) {
                    mPresenter.onProgressChanged(progress, item == null ? null : item.getEffectId(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(int progress, String text) {
                if (mPresenter != null) {
                    mPresenter.onStopTrackingTouch();
                }
            }
        });
        mApplyAll.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.applyToAll();
            }
        });
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.confirm();
            }
            if (mEventListener != null) {
                mEventListener.onDismiss(true);
            }
        });
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.getData(context);
        }
    }

    /** The items' adapter, made once; by default the icon-and-name AdjustAdapter. */
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new AdjustAdapter();
        }
        return mAdapter;
    }

    /** The menu's layout: it holds the views bound here. */
    protected int getItemLayoutResId() {
        return R.layout.view_confirm_menu;
    }

    protected abstract void setContentText(TextView contentText);

    /** A presenter attached to this menu, or null (the default) when the menu works alone. */
    protected BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        return null;
    }

    /**
     * An item is clicked; changed tells whether it was not the selected one before. By default the
     * click goes to the event listener.
     */
    protected void onItemClicked(IBaseInfo info, boolean changed) {
        if (mEventListener != null) {
            mEventListener.onItemClick(info, false);
        }
    }

    public void setEventListener(BottomEventListener listener) {
        mEventListener = listener;
    }

    public void setNeedShowApply(boolean needShowApply) {
        mNeedShowApply = needShowApply;
        mApplyAll.setVisibility(needShowApply ? VISIBLE : GONE);
    }

    public IBaseInfo getSelectedItem() {
        int position = mAdapter.getSelectPosition();
        return position >= 0 && position < mAdapter.getData().size() ? mAdapter.getItem(position) : null;
    }

    public void showSeekBar() {
        mSeekBar.setVisibility(VISIBLE);
    }

    /** Shows the strength of info on the seek bar. */
    public void setSeekPress(IBaseInfo info) {
        setProgress(info.getEffectStrength());
    }

    public void setProgress(float progress) {
        mSeekBar.setProgress((int) progress);
    }

    public void updateSelectPosition(int position) {
        mAdapter.setSelectPosition(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
