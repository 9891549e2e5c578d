/*
 * Receives MediaPresenter's results: the whole section list after each load, and a toggled item's
 * position.
 */
package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.model.IBaseView;

import java.util.List;

/**
 * A media grid fed by MediaPresenter.
 */
public interface MediaView extends IBaseView {
    void onMediaBack(List<MediaSection> mediaList);

    void onItemChange(int position);
}
