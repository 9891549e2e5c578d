package com.veltatix.myvideo.activity.iview;

import android.graphics.Bitmap;

import com.veltatix.base.model.IBaseView;

/**
 * The cover editing screen as its presenter sees it.
 */
public interface CoverEditView extends IBaseView {
    boolean isActive();

    void imageGrabbedArrived(Bitmap bitmap);

    void notifyTimelineChanged();

    void onAddStickerCaptionPicFx(Object object);

    void saveCoverFinish();

    void onPrepare(boolean isImportCover, long coverPoint);
}
