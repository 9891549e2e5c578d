package com.cyvavo.design

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.account.waitFor
import com.cyvavo.db.JRDraftManager
import com.cyvavo.db.LocalDraftData
import com.veltatix.base.bean.MediaData
import com.veltatix.draft.DraftManager
import com.veltatix.engine.EditorEngine
import java.io.File

/** A draft of a 3 s clip (the file [name]) saved as the editors save one, listed under eType ("1" free, "2" template). */
fun saveListedDraft(name: String, eType: String): String {
    val clip = File(ApplicationProvider.getApplicationContext<Application>().filesDir, name).apply { writeBytes(ByteArray(16)) }
    val timeline = EditorEngine.getInstance().createTimeline(listOf(MediaData().apply { path = clip.path; duration = 3000 }))
    DraftManager.getInstance().saveDraft(timeline, timeline.duration, null, eType)
    var listed = false
    JRDraftManager.getInstance().addDraftData(timeline.projectId, eType, { listed = true }, null)
    waitFor { listed }
    return timeline.projectId
}

/** The listed draft of the project, if any. */
fun storedDraft(projectId: String): LocalDraftData? {
    var found: LocalDraftData? = null
    var done = false
    JRDraftManager.getInstance().getDraft(projectId) { found = it; done = true }
    waitFor { done }
    return found
}
