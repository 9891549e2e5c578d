package com.veltatix.myvideo.fragment.iview;

import com.veltatix.base.model.IBaseView;

/**
 * The sticker animation panel, as its presenter sees it.
 */
public interface StickerAnimationView extends IBaseView {
}
