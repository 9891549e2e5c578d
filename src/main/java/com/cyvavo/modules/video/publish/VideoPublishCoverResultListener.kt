/*
 * Receives picture-selector results and, if anything was picked, stores the first item's image
 * path as the new cover in the activity's publish model.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class VideoPublishCoverResultListener(
    private val activity: VideoPublishActivity
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {
        if (result.isNotEmpty()) {
            result[0].apply {
                // A cropped pick uses cutPath, otherwise the original path. A null path leaves the
                // model untouched.
                val path: String? = if (isCut) cutPath else this.path
                Log.d("jdoe", "==========选择的图片=========\n${path}")
                if (path != null) {
                    activity.videoPublishModel.also {
                        it.hasChangeCover = true
                        it.localCoverImage.value = path
                    }
                }
            }
        }
    }

    override fun onCancel() {
    }
}
