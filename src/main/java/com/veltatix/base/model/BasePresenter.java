/*
 * Adds a model to the presenter; the no-argument constructor leaves mModel null.
 */
package com.veltatix.base.model;

/**
 * A presenter with a model.
 */
public class BasePresenter<V extends IBaseView, M extends BaseModel> extends Presenter<V> {
    protected M mModel;

    public BasePresenter() {
    }

    public BasePresenter(M model) {
        mModel = model;
    }
}
