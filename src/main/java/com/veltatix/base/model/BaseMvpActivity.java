package com.veltatix.base.model;

import android.os.Bundle;

/**
 * An activity with a presenter (made by createPresenter) attached to it while it lives.
 */
public abstract class BaseMvpActivity<P extends Presenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof IBaseView) {
            mPresenter.attachView((IBaseView) this);
        }
        super.onCreate(savedInstanceState);
    }

    /** The presenter of the type argument, by default made with its no-argument constructor. */
    protected P createPresenter() {
        return (P) Presenter.create(getClass(), BaseMvpActivity.class);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
