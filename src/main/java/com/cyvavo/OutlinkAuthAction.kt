package com.cyvavo

import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.jr.libbase.services.RouterService
import com.cyvavo.db.EventLogHelper

/** 出链浏览：记录日志并跳转应用授权页。 **/
class OutlinkAuthAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The log is saved with an empty id, before navigating.
        EventLogHelper.getInstance().saveLog(LogType.LOG_GJ.value, ActionType.BROWSE.value, "")
        RouterService.goToPage(activity, "http://therouter.com/appAuth", null)
    }
}
