package com.jr.libbase.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.jr.libbase.callback.CustomDialogListener
import com.jr.libbase.dialog.CustomInputDialog
import com.jr.libbase.services.RouterService
import com.lxj.xpopup.XPopup
import com.therouter.TheRouter

/**
 * dec：Context关联的拓展方法
 */

/**
 * 跳转到登录页
 *
 * @param params 携带在路由中的参数
 */
fun Context?.goLoginPage(params: HashMap<String, Any>? = null, isFinishActivity: Boolean? = false) {
    // A null receiver falls back to the top activity.
    RouterService.goToPage(this ?: ActivityUtils.getTopActivity(), "http://therouter.com/login", params,isFinishActivity)
}

/**
 * These flags travel in the route params as key_form_mine and key_login_to_main.
 */
fun Context?.goLoginPage(isFormMine: Boolean = false, isToMain: Boolean = false, isFinishActivity: Boolean? = false) {
    RouterService.goToPage(this ?: ActivityUtils.getTopActivity(), "http://therouter.com/login", hashMapOf(
        "key_form_mine" to isFormMine, "key_login_to_main" to isToMain),isFinishActivity
    )
}

/**
 * The login page as the callers name its ways in: each of the clearing flags opens it on a new task in
 * place of the pages there are, toMain goes on to the main page after login; the other flags ask
 * for the plain login page.
 */
@Suppress("UNUSED_PARAMETER")
fun Context?.goLoginPage(
    vararg byName: Unit,
    isNewTask: Boolean = false,
    clearTask: Boolean = false,
    isClearTask: Boolean = false,
    newTask: Boolean = false,
    isClearAllActivity: Boolean = false,
    withClear: Boolean = false,
    cleanStack: Boolean = false,
    clearTop: Boolean = false,
    isClearStack: Boolean = false,
    isClearTop: Boolean = false,
    isFinishAll: Boolean = false,
    isCloseOldAction: Boolean = false,
    isLogout: Boolean = false,
    isLoginOut: Boolean = false,
    isLogOut: Boolean = false,
    isTokenInvalid: Boolean = false,
    tokenError: Boolean = false,
    needLogOut: Boolean = false,
    isReLogin: Boolean = false,
    forceLogin: Boolean = false,
    isLoginOutDebug: Boolean = false,
    autoLogin: Boolean = false,
    isStartApp: Boolean = false,
    needAnim: Boolean = false,
    showSnack: Boolean = false,
    isGuestLogin: Boolean = false,
    normalLogin: Boolean = false,
    showCustom: Boolean = false,
    showOnekey: Boolean = false,
    toMain: Boolean = false
) {
    val clear = isNewTask || clearTask || isClearTask || newTask || isClearAllActivity || withClear || cleanStack || clearTop || isClearStack || isClearTop || isFinishAll || isCloseOldAction || isLogout || isLoginOut || isLogOut || isTokenInvalid || tokenError || needLogOut || isReLogin || forceLogin || isLoginOutDebug
    val navigator = TheRouter.build("http://therouter.com/login").withBoolean("key_login_to_main", toMain)
    if (clear || this !is Activity) navigator.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (clear) navigator.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    navigator.navigation(this ?: ActivityUtils.getTopActivity())
}

/**
 * The login page opened for the given context; the one-key and custom login options are not told
 * apart by the login page.
 */
@Suppress("UNUSED_PARAMETER")
fun goLoginPage(context: Context?, showOnekey: Boolean = false, showCustom: Boolean = false) = context.goLoginPage(null)

fun Context.context2Activity(): Activity? {
    var context1 = this
    // This unwraps the ContextWrapper chain until an Activity is found. The result is null once a
    // non-wrapper base, such as an application context, is reached.
    while (context1 is ContextWrapper) {
        if (context1 is Activity) {
            return context1 as Activity
        }
        context1 = context1.baseContext

    }
    return null

}

/**
 * 输入对话框
 *
 * @param title      标题【有值时才显示】
 * @param content    内容【点击取消时，原内容返回】
 * @param hint       占位文字提示语【有值时才显示】
 * @param listener    回调
 */
fun Context?.showInputDialog(
    title: String,
    content: String?,
    hint: String?,
    listener: CustomDialogListener
) {
    // A null context shows nothing. The dialog ignores outside touches and is destroyed on
    // dismiss.
    this?.apply {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                CustomInputDialog(
                    this,
                    title,
                    content,
                    hint,
                    sureCallback = {
                        listener.onSure(it)
                    },
                    cancelCallback = {
                        listener.onCancel()
                    }
                )
            )
            .show()
    }
}
