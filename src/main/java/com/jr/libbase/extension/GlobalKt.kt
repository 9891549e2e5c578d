/*
 * Holds app-wide mutable state and helpers: one shared loading popup shown and hidden on the main
 * thread, click helpers that bind one listener to many views and throttle taps, routing of
 * incoming external links to caller-supplied callbacks by platform and target, mapping of
 * authorization error codes to messages, and a stored music style code. The loading functions
 * share loadingDialog, so hiding clears it and the next show builds a fresh popup. Link handling
 * writes fromPlatform and extraParamsMap, which stay set after the call returns.
 */
@file:JvmName("GlobalKt")

package com.jr.libbase.extension

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.jr.libbase.R
import com.jr.libbase.dialog.CustomLoadingDialog
import com.jr.libbase.utils.constant.AppInfoKeys
import com.symetec.authsdk.JRSDKActionTarget
import com.symetec.authsdk.JRSDKApi
import com.symetec.authsdk.JRSDKPlatformName
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.veltatix.base.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The single loading popup; non-null from creation until hideCustomLoading dismisses a shown one.
 */
var loadingDialog: CustomLoadingDialog? = null

/**
 * Set to the platform code only when a publish link arrives.
 */
var fromPlatform: String? = null

/**
 * Extra parameters of the latest JRGJAPP link, parsed from JSON into a map.
 */
var extraParamsMap: Map<String, Any>? = null

/**
 * Read and written through the two JvmName-mapped functions at the end.
 */
var musicStyleCode: String = ""

/**
 *
 * Description: 显示弹窗提示Loading
 *
 */
fun showCustomLoading(context: Context) {
    showCustomLoading(context, "加载中")
}

fun showCustomLoading(context: Context, hint: String) {
    showCustomLoading(context, hint, R.color.black_70)
}

/**
 * Work is queued on the main thread through a new scope, so the popup may appear after this
 * returns. An existing popup is shown again as it is, keeping the context and hint it was built
 * with; hint and navigationColor only apply when a new one is built.
 */
fun showCustomLoading(context: Context, hint: String, navigationColor: Int) {
    CoroutineScope(Dispatchers.Main).launch {
        if (loadingDialog == null) {
            loadingDialog = CustomLoadingDialog(context, hint)
            XPopup.Builder(context).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(ColorUtils.getColor(navigationColor))
                .asCustom(loadingDialog as BasePopupView).show()
        } else {
            loadingDialog?.show()
        }
    }
}

fun hideCustomLoading() {
    CoroutineScope(Dispatchers.Main).launch {
        // A created but hidden popup is neither dismissed nor cleared, so the next show reuses it.
        if (loadingDialog != null && loadingDialog?.isShow == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }
}

fun hideCustomLoading(tipStr: String) {
    hideCustomLoading()
    tipStr.showToast()
}

/**
 * 逐个回调
 */
fun setOnClickListener(vararg v: View?, block: View.(v: View) -> Unit) {
    // One listener instance is shared by all given views; null views are skipped. The clicked view is
    // both the receiver and the argument of the block.
    val listener = View.OnClickListener { it.block(it) }
    v.forEach {
        it?.setOnClickListener(listener)
    }
}

/**
 * 逐个回调 (the views of an array)
 */
@JvmName("setOnClickListenerOfArray")
fun Array<out View?>.setOnClickListener(block: View.(v: View) -> Unit) = setOnClickListener(*this, block = block)

/**
 * 逐个回调
 */
fun setOnClickListener(vararg v: View?, listener: View.OnClickListener) {
    // Same listener for every non-null view; unlike the block form, it is not given the view as
    // receiver.
    v.forEach {
        it?.setOnClickListener(listener)
    }
}

/**
 * Throttles taps with a 500 ms window shared app-wide through AppInfoKeys.lastClickTime. A call at
 * least 500 ms after the last accepted one stores its time and returns false; calls inside the
 * window return true without moving it. Example: accepted at 1000, a tap at 1300 is fast, one at
 * 1500 is accepted.
 */
fun isFastClick(): Boolean {
    val time = System.currentTimeMillis()
    return if (time - AppInfoKeys.lastClickTime >= 500) {
        AppInfoKeys.lastClickTime = time
        false
    } else {
        true
    }
}

/**
 * 处理外链跳转
 * @param outUri 外链
 * @param jrgjPublishCb 发布回调：shareId、clipType
 * @param jrgjAuthCb 授权回调
 * @param jrzfAuthCb 授权结果回调：authCode
 * @param defaultCb 默认处理
 */
fun dealGlobalOutlink(
    outUri: Uri, jrgjPublishCb: ((String, Int) -> Unit)? = null, jrgjAuthCb: (() -> Unit)? = null,
    jrzfAuthCb: ((String?) -> Unit)? = null, defaultCb: (() -> Unit)? = null
) {
    Log.d("outlink", "uri=${outUri}")

    // params holds a JSON string; platform and target choose the branch below.
    val paramsDecode = JRSDKApi.instance.urlDecodeToParams(outUri)
    val jsonParams = paramsDecode["params"]?.toString()
    val platform = paramsDecode["platform"]
    val target = paramsDecode["target"]
    LogUtils.ix("第三方跳转", "dealGlobalOutlink 执行: platform=${platform}, target=${target}")

    when (platform) {
        JRSDKPlatformName.JRGJAPP.getCode() -> {
            var shareId: String? = null
            var clipType = 0
            extraParamsMap = null
            if (jsonParams != null) {
                try {
                    val json = JSONObject(jsonParams)
                    // Missing keys give an empty string and 0; after a parse error shareId stays
                    // null and clipType 0.
                    shareId = json.optString("shareId")
                    clipType = json.optInt("clipType")
                    json.opt("extraParams")?.also {
                        val dataStr = it.toString()
                        // extraParamsMap is global; it is cleared for each link and set only
                        // when extraParams is present.
                        extraParamsMap = GsonUtils.fromJson(dataStr, Map::class.java as Type)
                    }
                    Log.d("outlink", "shareId=${shareId}, clipType=${clipType},extraParams=$extraParamsMap")
                    LogUtils.ix("第三方跳转", "管家跳转进来: shareId=${shareId}, clipType=${clipType},extraParams=$extraParamsMap")

                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("outlink", "json解析错误：${e.message}")
                }
            } else {
                Log.w("outlink", "jsonParams is null")
            }
            when (target) {
                JRSDKActionTarget.TARGET_PUBLISH.code -> { //发布
                    fromPlatform = platform as String?
                    Log.w("outlink", "记录来源平台：$fromPlatform")
                    // Null or empty shareId becomes the literal "empty", so the publish callback
                    // gets a non-empty id.
                    if (TextUtils.isEmpty(shareId)) {
                        shareId = "empty"
                    }
                    jrgjPublishCb?.invoke(shareId ?: "", clipType)
                }

                JRSDKActionTarget.TARGET_AUTH.code -> { //授权
                    jrgjAuthCb?.invoke()
                }

                else -> Log.w("outlink", "未知的目标target=${target}")
            }
        }

        JRSDKPlatformName.JRZFAPP.getCode() -> {
            var authCode: String? = null
            if (jsonParams != null) {
                try {
                    val json = JSONObject(jsonParams)
                    // A missing key gives an empty string; if parsing fails authCode stays null
                    // and is still passed to the callback.
                    authCode = json.optString("authCode")
                    Log.d("", "authCode received")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.d("outlink", "json解析错误：${e.message}")
                }
            } else {
                Log.w("outlink", "jsonParams is null")
            }
            when (target) {
                JRSDKActionTarget.TARGET_AUTHRESULT.code -> { //授权结果
                    jrzfAuthCb?.invoke(authCode)
                }

                else -> Log.w("outlink", "未知的目标target=${target}")
            }
        }

        else -> {
            // Any other platform, including none at all, goes to the default callback.
            Log.w("outlink", "未知的平台platform=$platform；执行默认处理")
            defaultCb?.invoke()
        }
    }
}

/**
 * Known negative codes and 10002 map to fixed messages, with -1011 and 10002 sharing one; other
 * codes return errorMsg, or a default when it is null.
 */
fun getErrorValue(code: Int, errorMsg: String?): String? {
    return when (code) {
        -1005 -> "未安装快手APP"
        -1006 -> "快手APP不支持"
        -1010 -> "无效的参数"
        -1011 -> "快手APP未登录"
        10002 -> "快手APP未登录"
        else -> errorMsg ?: "快手授权失败"
    }
}

/**
 * Explicit JVM names keep these functions from clashing with the
 * getMusicStyleCode/setMusicStyleCode accessors that the property already generates.
 */
@JvmName("musicStyleCodeValue")
fun getMusicStyleCode(): String = musicStyleCode

@JvmName("musicStyleCodeUpdate")
fun setMusicStyleCode(code: String) {
    musicStyleCode = code
}
