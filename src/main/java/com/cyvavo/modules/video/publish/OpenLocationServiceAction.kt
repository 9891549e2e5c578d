/*
 * No-argument callback that hands its activity and request code 1001 to
 * JRPermissionUtils.goToOpenLocationService.
 */
package com.cyvavo.modules.video.publish

import com.cyvavo.utils.JRPermissionUtils

internal class OpenLocationServiceAction(
    private val activity: VideoPublishActivity
) : Function0<Unit> {
    override fun invoke() {
        JRPermissionUtils.goToOpenLocationService(activity, 1001)
    }
}
