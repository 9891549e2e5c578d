/*
 * Callbacks a compile screen offers its presenter: activity check, start, progress and end
 * reports, closing the draft screen and saving the cover.
 */
package com.veltatix.myvideo.activity.iview;

import com.veltatix.base.model.IBaseView;

public interface CompileView extends IBaseView {
    boolean isActive();
    void onCompileEnd(boolean isSuccess, String coverPathName);
    void onCompileProgress(int progress);
    void onCompileStart();
    void finishDraftActivity();
    void saveCoverImage(String coverPath);
}
