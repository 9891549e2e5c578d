package com.veltatix.base.model;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A fragment with a presenter (made by createPresenter) attached to it while it lives.
 */
public abstract class BaseMvpFragment<P extends Presenter> extends BaseFragment {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
    }

    /** The presenter of the type argument, by default made with its no-argument constructor. */
    protected P createPresenter() {
        return (P) Presenter.create(getClass(), BaseMvpFragment.class);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
