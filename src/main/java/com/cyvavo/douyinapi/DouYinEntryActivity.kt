/*
 * Receives the Douyin open-SDK callback: onCreate builds the API object, then passes the launching
 * intent to it with this activity as the handler, so onResp or onErrorIntent runs from there.
 * Share results become EventBus events that carry an action string, plus a readable message on
 * failure. Authorization results are only shown as a toast.
 */
package com.cyvavo.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData

import org.greenrobot.eventbus.EventBus

class DouYinEntryActivity : Activity(), IApiEventHandler {
    lateinit var douYinOpenApi: DouYinOpenApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi.handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Type 4 is handled as a share response, and the cast relies on that. Error code 0 posts
        // the success event. Any other code posts the failure event and shows a toast. Only this
        // branch finishes the activity.
        if (resp.getType() == 4) {
            val shareResponse = resp as Share.Response
            Log.w("devtag", "抖音回调： code：${shareResponse.errorCode} subErrorCode:${shareResponse.subErrorCode} 文案：${shareResponse.errorMsg}")
            if (shareResponse.errorCode==0){
                Log.d("devtag", "抖音发布成功")
                val eventData= EventData()
                eventData.action="action.douyin_share_success"
                EventBus.getDefault().post(eventData)
            }else{
                Log.w("devtag", "抖音发布失败")
                //抖音发布失败
                val eventData= EventData()
                eventData.action="action.douyin_share_failed"
                // For example, code -2 maps to the user-cancelled text, while codes outside -5..-1
                // give an empty message and an empty toast.
                eventData.message=getErrorCodeValue(shareResponse.errorCode)
                EventBus.getDefault().post(eventData)
                Toaster.show(getErrorCodeValue(shareResponse.errorCode))
            }
            this.finish()

        }
        // Type 2 is handled as an authorization response. A failed authorization shows nothing,
        // and this branch leaves the activity open.
        if (resp.getType() == 2) {
            val authResponse = resp as Authorization.Response
            if (resp.isSuccess) {
                Toast.makeText(this,  "授权成功，获得权限：" + authResponse.grantedPermissions, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onErrorIntent(intent: Intent) {
        Toast.makeText(this,  "Intent出错",Toast.LENGTH_LONG).show();
        Log.d("devtag", "Intent出错")
    }

    /**
     * Turns share error codes -5 to -1 into Chinese text, and any other code into an empty string.
     */
    private fun getErrorCodeValue(errorCode: Int):String{
        return when(errorCode){
            -5-> "文件解析错误"
            -4-> "第三方未获取分享权限或获取权限失败"
            -3-> "发送失败"
            -2-> "用户手动取消"
            -1-> "未知错误"
            else->""
        }
    }
}
