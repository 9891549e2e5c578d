package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.model.IBaseView;

/**
 * The beauty panels BeautyPresenter serves.
 */
public interface BeautyView extends IBaseView {
}
