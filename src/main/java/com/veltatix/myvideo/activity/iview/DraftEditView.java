/*
 * Callbacks a draft-editing screen receives from its presenter, covering clip add, delete and
 * replace, moves between main and sub tracks, main-track region updates, smart keyer progress,
 * freeze frame and key frame results, the cover, export navigation and unavailable-asset prompts.
 */
package com.veltatix.myvideo.activity.iview;

import com.veltatix.base.model.IBaseView;
import com.veltatix.engine.asset.bean.AssetList;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.myvideo.ui.bean.LineRegionClip;

import java.util.List;

public interface DraftEditView extends IBaseView {
    void onDeleteVideoClip(MeicamVideoClip deletedClip);
    void onReplaceVideoClipFinish(MeicamVideoClip clip);
    /**
     * The four region lists are passed by position, so caller and implementer must agree on their
     * order; the parameter names do not distinguish them.
     */
    void onMainTrackLineRegionChange(List<LineRegionClip> list1, List<LineRegionClip> list2, List<LineRegionClip> list3, List<LineRegionClip> list4);
    void onAddVideoClip(MeicamVideoClip addedVideoClip);
    void onSmartKeyerProgress(int progress);
    void onSmartKeyerComplete(boolean isOpen);
    void onAddVideoClip(List<MeicamVideoClip> addedVideoClips, int position, long secondSeek);
    void setCover(String coverImage);
    void goToExportVideoView();
    void goToExportTemplateView();
    void showUnavailablePop(AssetList assetList, boolean isOffline);
    void onDeleteTransition(int position);
    void onClipChangedToSubTrack(MeicamVideoClip clip, MeicamVideoClip clip1);
    void onClipChangedToMainTrack(MeicamVideoClip clip, MeicamVideoClip clip1);
    void onFreezeFrameComplete(boolean add, int operateKeyFrame, MeicamVideoClip oldVideoClip, MeicamVideoClip firstSplitVideoClip, MeicamVideoClip secondSplitVideoClip);
    void onAddKeyFrame(MeicamKeyFrame keyFrame, boolean global);
    void onCheckTrackResult(MeicamVideoClip srcClip, int trackIndex);

    /**
     * Marked deprecated, so new callers should not rely on it.
     */
    @Deprecated
    void updateTransitionByVideoClipDuration(int position);
}
