package com.veltatix.myvideo.adapter;

/**
 * The editor menus' list adapter: one layout per item and one selected position.
 */
public abstract class BaseSelectAdapter<T> extends com.veltatix.third.adpater.BaseSelectAdapter<T> {

    public BaseSelectAdapter(int layoutResId) {
        super(layoutResId);
    }
}
