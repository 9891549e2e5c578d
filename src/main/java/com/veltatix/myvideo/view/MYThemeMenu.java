package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.TextView;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.myvideo.view.presenter.BaseConfirmPresenter;
import com.veltatix.myvideo.view.presenter.ThemePresenter;

import java.util.List;

/**
 * The theme menu: the themes ThemePresenter loads; a click applies one through it.
 */
public class MYThemeMenu extends BaseConfirmMenuView {
    public MYThemeMenu(Context context) {
        super(context);
    }

    @Override
    protected void setContentText(TextView contentText) {
        contentText.setText(R.string.menu_theme);
    }

    @Override
    protected BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        ThemePresenter presenter = new ThemePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onItemClicked(IBaseInfo info, boolean changed) {
        mPresenter.onItemClicked(info, changed);
    }

    /** Shows the loaded themes with the one at selection chosen. */
    public void onDataBack(List<IBaseInfo> list, int selection) {
        mAdapter.setNewData(list);
        mAdapter.setSelectPosition(selection);
    }

    /** Adds a theme that came in while the menu shows. */
    public void onDataChanged(IBaseInfo info) {
        mAdapter.addData(info);
    }
}
