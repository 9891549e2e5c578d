/*
 * Two-string callback that forwards both arguments unchanged to the activity's shareVideo2Douyin
 * method.
 */
package com.cyvavo.modules.video.publish

internal class ShareVideo2DouyinReference(
    private val activity: VideoPublishActivity
) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        activity.shareVideo2Douyin(p1, p2)
    }
}
