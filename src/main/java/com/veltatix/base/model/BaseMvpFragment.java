package com.veltatix.base.model;

/**
 * A fragment with a presenter (made by createPresenter) attached to it while it lives.
 */
public abstract class BaseMvpFragment<P extends Presenter> extends BaseFragment {
    protected P mPresenter;

    /**
     * The presenter is made once the views are looked up and before initData, so a presenter's
     * listeners (such as VideoFragment's LifeCycleListener) find the views in place.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onViewInitialized() {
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
