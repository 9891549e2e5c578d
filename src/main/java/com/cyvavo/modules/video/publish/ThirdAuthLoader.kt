package com.cyvavo.modules.video.publish

import android.util.Log
import com.cyvavo.modules.user.UserInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//加载已授权平台
internal suspend fun loadThirdAuthList(model: UserInfoModel, activity: VideoPublishActivity) {
    // Network call on IO, with error toasts enabled.
    val result = withContext(Dispatchers.IO) {
        requestThirdAuthList(true)
    }
    // The one LiveData is updated in place, so its observers see the list; data is null on
    // failure.
    model.thirdAuthList.value = result.data
    // View updates must run on Main.
    withContext(Dispatchers.Main) {
        val authList = result.data
        Log.d("jdoe", "已授权平台数量：${authList?.size}")
        activity.binding.platformLayout.showPlatformAdapter(authList)
        //刷新发布按钮
        activity.refreshPublishBtn()
    }
}
