package com.veltatix.base.model;

/**
 * A view of the MVP screens, told things by its presenter.
 */
public interface IBaseView {
}
