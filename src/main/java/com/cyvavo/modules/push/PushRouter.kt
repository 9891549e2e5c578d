/*
 * Turns a push or banner link string into in-app navigation. A null activity or empty link does
 * nothing, and a logged-out user is sent to login instead. A link starting with "http" opens the
 * web view. Any other link is parsed as JSON into a page name and an optional "id". For the
 * tutorial, template and material pages the id is first checked through an activity-scoped
 * ViewModel call, and a result code of 0 opens the page while any other code opens the default
 * message page.
 */
package com.cyvavo.modules.push

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.PushApi
import com.jr.libbase.services.RouterService
import com.cyvavo.basic.BaseActivity
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.modules.design.viewModel.TemplateViewModel
import com.cyvavo.modules.tutorial.TutorialViewModel
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.isClickable
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.Utils
import com.veltatix.engine.util.PathUtils
import com.therouter.TheRouter

//跳转的路由，格式 {"pageName":"tutorialDetail","para":{"id":"111"}}
fun pushRouter(linkUrl: String, activity: BaseActivity?) {
    if (activity == null) {
        return
    }
    // An empty link returns before the login check, so no login page is shown for it.
    if (linkUrl.isNotEmpty()) {
        if (!isLogin()) {
            activity.goLoginPage()
            return
        }
        var pageName = ""
        var id = ""
        try {
            // This prefix test also matches "https" links, which skip JSON parsing and keep id
            // empty.
            if (linkUrl.startsWith("http")) {
                pageName = "h5"
            }else{
                // For {"pageName":"tutorialDetail","para":{"id":"111"}} this yields pageName
                // "tutorialDetail" and id "111". If para or its "id" is missing, id stays "". If
                // parsing throws, pageName stays "" and the else branch opens the default message
                // page.
                val item = GsonUtils.fromJson(linkUrl, PushApi.RouterItem::class.java)
                pageName = item.pageName ?: ""
                id = item.para?.get("id") ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (pageName) {
            "tutorialDetail" -> {
                // ViewModelProvider scoped to the activity returns the same ViewModel instance on
                // repeated pushes within that activity.
                val VM = ViewModelProvider(activity).get(TutorialViewModel::class.java)
                // The tutorial page opens once the detail call answers with code 0.
                VM.getTutorialDetail(id) {_, code->
                    if (code == 0) {
                        val map = hashMapOf<String, String>()
                        map["tutorialId"] = id
                        RouterService.goToPage(
                            activity,
                            "http://therouter.com/tutorialDetailPath",
                            map
                        )
                    } else {
                        RouterService.goToPage(activity,"http://therouter.com/pushDefaultMsg")
                    }
                }
            }

            "h5" -> {
                // When isClickable() is false the link is dropped, with no fallback page.
                if (isClickable()) {
                    TheRouter.build("http://therouter.com/webview")
                        .withString("key_h5Url", linkUrl)
                        .navigation(activity)
                }
            }

            "freeCrop" -> {
                LogUtils.ix("一键成片", "0.banner点击开始跳转一键成片")
                // No page is opened here; only the event message is posted.
                sendEventMessage("action.a.key.piece")
            }

            "templateDetails" -> {
                LogUtils.ix("视频模板", "0.banner点击开始跳转视频模板")
                LogUtils.ix("视频模板", "1.banner准备申请美摄相关权限")
                // The lambda is the callback handed to requestMsPermission, together with whether
                // the clip permission group is already granted.
                JRPermissionUtils.requestMsPermission(JRPermissionUtils.checkGroupGranted(
                    JRPermissionUtils.clipGroupPermission
                ), JRPermissionUtils.clipGroupPermission, {
                    // A fast click returns before SDK setup and the id check, so nothing opens.
                    if (Utils.isFastClick()) {
                        LogUtils.ix("视频模板", "2.banner触发了快速点击")
                        return@requestMsPermission
                    }
                    LogUtils.ix("视频模板", "2.banner开始初始化")
                    // The SDK is initialised only while hasInitClipSDK is false, and the font path
                    // call runs before that init.
                    if (!MsSDK.hasInitClipSDK) {
                        PathUtils.getFontFilePath()
                        MsSDK.getInstance()?.initMSSDK(activity)
                    }
                    LogUtils.ix("视频模板", "3.banner初始化成功，准备验证id是否有效")
                    val model = ViewModelProvider(activity).get(TemplateViewModel::class.java)
                    model.getTemplateDetail(id){_, code->
                        if (code == 0) {
                            val map = hashMapOf<String, String>()
                            map["key_template_id"] = id
                            RouterService.goToPage(
                                activity,
                                "http://therouter.com/templatePreview",
                                map
                            )
                            LogUtils.ix("视频模板", "3.banner id验证成功，准备跳转 key_template_id=$id")
                        } else {
                            RouterService.goToPage(activity,"http://therouter.com/pushDefaultMsg")
                        }
                    }
                })
            }

            "materialDetails" -> {
                val VM = ViewModelProvider(activity).get(TeleprompterViewModel::class.java)
                VM.getScriptDetail(id) { _, code ->
                    if (code == 0) {
                        // Unlike the other detail pages, this one builds the route directly and
                        // passes the id under "scriptId".
                        val route = TheRouter.build("http://therouter.com/materialDetails")
                        route.withString("scriptId", id)
                        route.navigation(activity)
                    } else {
                        RouterService.goToPage(activity,"http://therouter.com/pushDefaultMsg")
                    }
                }
            }

            else -> {
                // Unknown page names, including the empty name left by a failed parse, land here.
                RouterService.goToPage(activity,"http://therouter.com/pushDefaultMsg")
            }
        }
    }

}
