/*
 * Holds the editing engine, its streaming context and a timeline built from the chosen media.
 * initTimeLine must run first: it fetches the engine singleton and makes the new timeline the
 * engine's current one.
 */
package com.cyvavo.modules.template.viewmodel

import androidx.lifecycle.ViewModel
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamTimeline

class TemplatePieceViewModel : ViewModel() {

    private var mEditorEngine: EditorEngine? = null
    private var mMeicamTimeline: MeicamTimeline? = null
    private var mStreamingContext: NvsStreamingContext? = null

    fun initTimeLine(mediaDataList: ArrayList<MediaData>?) {
        mEditorEngine = EditorEngine.getInstance()
        mStreamingContext = mEditorEngine?.streamingContext
        // The engine and context are still set for a null or empty list; only timeline creation is
        // skipped.
        if (mediaDataList.isNullOrEmpty()) return
        val timeline = mEditorEngine?.createTimeline(mediaDataList)
        mEditorEngine?.setCurrentTimeline(timeline)
        mMeicamTimeline = timeline
    }

    fun getTimeline(): MeicamTimeline? {
        if (mMeicamTimeline == null) {
            // This falls back to and caches the engine's current timeline; before initTimeLine the
            // engine is null, so it stays null.
            mMeicamTimeline = mEditorEngine?.currentTimeline
        }
        return mMeicamTimeline
    }

    fun getEngine(): EditorEngine? {
        return mEditorEngine
    }
}
