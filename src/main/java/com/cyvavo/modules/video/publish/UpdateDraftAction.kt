/*
 * Leaves the publish screen from a coroutine on the activity's lifecycle scope, based on the
 * publish result in the activity's model. When that result is not true, it first shows a
 * saved-draft toast whose text depends on the draft's eType. It then routes back to the main page
 * and sends either a publish-success event or a draft-list refresh event.
 */
package com.cyvavo.modules.video.publish

import androidx.lifecycle.lifecycleScope
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.showToast
import com.jr.libbase.services.RouterService
import com.cyvavo.db.LocalDraftData
import kotlinx.coroutines.launch

internal class UpdateDraftAction(
    private val activity: VideoPublishActivity,
    private val localDraftData: LocalDraftData
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            // A null result counts as not published, so the toast also shows before any result has
            // been set.
            if (activity.videoPublishModel.publishResult.value != true) {
                (
                    when (localDraftData.eType) {
                        "2" -> "已保存至模版草稿"
                        "3" -> "已保存至文案成片草稿"
                        else -> "已保存至剪辑草稿"
                    }
                ).showToast()
            }
            logD("VideoPublishActivity updateDraft")
            // Back to the main page; the fourth router argument is set to true
            RouterService.goToPage(activity, "http://therouter.com/main", isFinish = true)
            if (activity.videoPublishModel.publishResult.value == true) {
                sendEventMessage("action.video.publish.success")
            } else {
                sendEventMessage("action.refresh.draft.list")
            }
        }
    }
}
