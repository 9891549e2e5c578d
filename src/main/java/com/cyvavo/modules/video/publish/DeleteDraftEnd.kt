/*
 * Logs, routes the activity to the main page, then posts an event so the draft list refreshes.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.services.RouterService

/**
 * 删除草稿后跳转首页并刷新草稿列表
 */
internal fun deleteDraftEnd(activity: VideoPublishActivity) {
    Log.d("rroe","VideoPublishActivity deleteDraft end ")
    RouterService.goToPage(activity, "http://therouter.com/main", null, true)
    sendEventMessage("action.refresh.draft.list")
}
