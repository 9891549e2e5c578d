/*
 * compileVideo picks an output path, registers an engine observer, tells the view the compile has
 * started and then asks the engine to compile. The observer passes progress to the view. When the
 * compile ends, it reports failure or cancellation, or saves the draft and passes on the cover
 * path. The observer answers isActive from the view's own state. onDestroy unregisters the
 * observer.
 */
package com.veltatix.myvideo.activity.presenter;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.model.Presenter;
import com.veltatix.draft.DraftManager;
import com.veltatix.draft.data.DraftData;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.myvideo.activity.iview.CompileView;

/**
 * Compiles the engine's current timeline to a new video file, reporting progress to the view; once
 * made, the timeline's draft is saved with a cover grabbed at its start, unless the cover editor
 * saved one.
 */
public class CompilePresenter extends Presenter<CompileView> {
    private EngineCallbackObserver mObserver;
    /**
     * Null until compileVideo finds a timeline; it keeps the newest output path after that.
     */
    private String mVideoPath;

    public String getVideoPath() {
        return mVideoPath;
    }

    /** Starts compiling; false when there is no timeline or the engine cannot start. */
    public boolean compileVideo() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null) {
            return false;
        }
        // Builds the output path from a fresh save name and the timeline's duration.
        mVideoPath = PathUtils.getVideoSavePathNew_Q(PathUtils.getVideoSaveName(), timeline.getDuration());
        mObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // Returns false once the view is gone or no longer active.
                return getView() != null && getView().isActive();
            }

            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                getView().onCompileProgress(progress);
            }

            @Override
            public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isCanceled) {
                // A cancelled compile counts as not made: the draft and its cover stay as they
                // were.
                if (isCanceled) {
                    getView().onCompileEnd(false, null);
                    return;
                }
                // A cover saved in the cover editor stays the draft's cover.
                Bitmap cover = timeline.hasCoverData() ? null
                        : EditorEngine.getInstance().grabImageFromTimeline(timeline, 0, new NvsRational(1, 2));
                DraftData draft = DraftManager.getInstance().updateDraft(timeline, timeline.getDuration(), cover, true);
                // If no draft comes back, the view gets a null cover path.
                String coverPath = draft == null ? null : draft.getCoverPath();
                getView().saveCoverImage(coverPath);
                getView().onCompileEnd(true, coverPath);
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                getView().onCompileEnd(false, null);
            }
        };
        // Registers before the compile starts so the observer is already listening when the
        // engine's first callback arrives.
        EngineCallbackManager.get().registerCallbackObserver(mObserver);
        getView().onCompileStart();
        // Compiles the whole timeline, from 0 to its duration, at the 720 resolution grade and
        // high bitrate grade. The engine's start result is returned as is.
        return EditorEngine.getInstance().compileTimeline(timeline, 0, timeline.getDuration(), mVideoPath,
                NvsStreamingContext.COMPILE_VIDEO_RESOLUTION_GRADE_720, 0,
                NvsStreamingContext.COMPILE_BITRATE_GRADE_HIGH, 0, null);
    }

    @Override
    public void onDestroy() {
        // Null when compileVideo never reached registration because there was no timeline.
        if (mObserver != null) {
            EngineCallbackManager.get().unregisterCallbackObserver(mObserver);
        }
    }
}
