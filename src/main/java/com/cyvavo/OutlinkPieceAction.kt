/*
 * A no-argument callable that saves a browse log entry tagged with shareId, then calls aKeyPiece
 * on the activity, passing true only when clipType is 0.
 */
package com.cyvavo

import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.cyvavo.db.EventLogHelper

/** 出链浏览：记录日志并执行一键拆条。 **/
class OutlinkPieceAction(
    private val shareId: String,
    private val activity: MainActivity,
    private val clipType: Int
) : () -> Unit {
    override fun invoke() {
        EventLogHelper.getInstance()
            .saveLog(LogType.LOG_JRXT.value, ActionType.BROWSE.value, shareId)
        activity.aKeyPiece(clipType == 0, shareId)
    }
}
