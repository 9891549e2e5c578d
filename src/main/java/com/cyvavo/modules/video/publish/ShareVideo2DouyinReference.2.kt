package com.cyvavo.modules.video.publish

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 and the JVM signature must match shareVideo2Douyin(String, String). The bound receiver
 * is the activity.
 */
internal class ShareVideo2DouyinReference(activity: VideoPublishActivity) : FunctionReferenceImpl(2, activity, VideoPublishActivity::class.java, "shareVideo2Douyin", "shareVideo2Douyin(Ljava/lang/String;Ljava/lang/String;)V", 0), Function2<String, String, Unit> {
    override fun invoke(path: String, content: String) {
        (this.receiver as VideoPublishActivity).shareVideo2Douyin(path, content)
    }
}
