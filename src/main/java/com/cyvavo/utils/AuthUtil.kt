/*
 * Starts third-party account authorization chosen by an integer type. Type 1 opens a router page.
 * Type 2 sends a Kuaishou SDK login request, and on success forwards the returned code to another
 * router page. Type 3 first checks that a partner app is installed, then hands off to its SDK.
 * Types 2 and 3 need the Context to resolve to an Activity and silently do nothing otherwise.
 * checkAppInstalled is a separate helper that searches the installed package list.
 */
package com.cyvavo.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.hjq.toast.Toaster
import com.jr.libbase.extension.context2Activity
import com.jr.libbase.extension.getErrorValue
import com.jr.libbase.services.RouterService
import com.symetec.authsdk.JRSDKApi
import com.symetec.authsdk.JRSDKPlatformName
import com.kwai.auth.ILoginListener
import com.kwai.auth.KwaiAuthAPI
import com.kwai.auth.common.InternalResponse
import com.kwai.auth.login.kwailogin.KwaiAuthRequest
import com.therouter.TheRouter

object AuthUtil {

    /**
     * 统一抖音、快手等三方授权
     */
    fun gotoAuth(context: Context, type: Int) {
        // Only types 1, 2 and 3 are handled; any other value does nothing.
        when (type) {
            1 -> {
                val pageUrl = "http://therouter.com/douyinAuth"
                RouterService.goToPage(context, pageUrl)
            }
            2 -> {
                val activity = context.context2Activity() ?: return
                toKsAuth(activity)
            }
            3 -> {
                val installed = AppUtils.isAppInstalled("com.c_jrzfapp")
                // If the partner app is missing, a toast is shown and its SDK is never called.
                if (!installed) {
                    Toaster.show("未安装：示例伙伴APP")
                    return
                }
                val activity = context.context2Activity() ?: return
                JRSDKApi.instance.authorization(activity, JRSDKPlatformName.JRZFAPP, JRSDKPlatformName.JRVEAPP, null)
            }
        }

    }

    /**
     * 快手账号授权
     */
    private fun toKsAuth(activity: Activity) {
        // The request asks for an authorization code with a fixed state value and limits the
        // launch to the Kuaishou app itself.
        val request = KwaiAuthRequest.Builder()
            .setState("cyvavo")
            .setAuthMode("code")
            .setLoginType(1)
            .setPlatformArray(arrayOf("kwai_app")) //只唤起快手app授权
            .build()

        KwaiAuthAPI.getInstance().sendRequest(activity, request, object : ILoginListener {
            override fun onSuccess(response: InternalResponse) {
                // The authorization code travels to the next page as the "kuaishouCode" string
                // extra.
                TheRouter.build("http://therouter.com/thirdAuth")
                    .withString("kuaishouCode", response.code)
                    .navigation(activity)
            }

            override fun onFailed(state: String?, code: Int, errorMsg: String?) {
                Log.w("appdev", "快手授权失败：${state}，${code}，${errorMsg}")
                // getErrorValue turns the SDK code and message into the text shown to the user.
                Toaster.show(getErrorValue(code, errorMsg))
            }

            // Cancelling only logs; the user sees no message.
            override fun onCancel() {
                Log.d("appdev", "取消了快手授权")
            }
        })
    }

    /**
     * A null or empty name returns false without a query; otherwise this is a linear scan for an
     * exact package-name match.
     */
    fun checkAppInstalled(context: Context, pkgName: String?): Boolean {
        if (pkgName == null || pkgName.isEmpty()) {
            return false
        }
        val packageInfos: List<PackageInfo> = context.getPackageManager().getInstalledPackages(0)
        if (packageInfos.isEmpty()) {
            return false
        }
        for (info in packageInfos) {
            if (pkgName == info.packageName) {
                return true
            }
        }
        return false
    }

}
