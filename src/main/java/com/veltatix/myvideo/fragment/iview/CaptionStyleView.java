package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.model.IBaseView;

/**
 * The caption style panel CaptionStylePresenter serves.
 */
public interface CaptionStyleView extends IBaseView {
}
