package com.cyvavo.modules.video.publish

import com.cyvavo.db.JRDraftManager
import com.cyvavo.db.LocalDraftData
import com.jr.libbase.extension.sendEventMessage
import com.veltatix.draft.DraftManager
import com.veltatix.engine.EditorEngine

internal class InitDraftLambda(
    private val localDraftData: LocalDraftData?,
    private val activity: VideoPublishActivity
) {

    fun run() {
        // An existing draft is echoed into the form and updated in place. Without one, the cover
        // is set and a new draft of the current type is saved and listed.
        if (localDraftData != null) {
            if (activity.isCompletedDeleteDraft) {
                // The title is cleared before echoing, so the form shows it empty.
                localDraftData.title = ""
            }
            activity.echoDraftData(localDraftData)
            activity.refreshPublishBtn()
            val timeline = EditorEngine.getInstance().currentTimeline
            // With no current timeline, nothing is persisted.
            if (timeline != null) {
                DraftManager.getInstance()
                    .updateDraft(timeline, timeline.duration, null, true)
            }
        } else {
            val videoPublishModel = activity.videoPublishModel
            videoPublishModel.localCoverImage.value = activity.draftCoverPath
            val timeline = EditorEngine.getInstance().currentTimeline
            if (timeline != null) {
                DraftManager.getInstance()
                    .saveDraft(timeline, timeline.duration, null, activity.draftType)
                // Listed among the user's drafts at once, as the editors list theirs.
                JRDraftManager.getInstance().addDraftData(timeline.projectId, activity.draftType, {
                    sendEventMessage("action.database.draft.add")
                })
            }
        }
    }
}
