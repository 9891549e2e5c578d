/*
 * Builds and reads custom-scheme URLs that pass a request from one listed app to another.
 * getSchemeUrl looks up the destination's scheme root through getAppScheme and PlatformSchemes. It
 * then appends the sender's platform code, the target and an optional URL-encoded JSON params
 * field. jumpToOtherApp sends that URL as an ACTION_VIEW intent and shows a toast when this fails.
 * On the receiving side, urlDecodeAction and getParamsJson both use parseUrlParames, which splits
 * the query and decodes each pair. Apart from its lazily created single instance the class keeps
 * no state, so the calls can come in any order.
 */
package com.symetec.authsdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import org.json.JSONObject
import java.net.URLDecoder
import java.net.URLEncoder

class JREcologyAPI private constructor() {
    companion object {
        /**
         * Created on first access while holding a lock, so every caller shares one object; the
         * private constructor blocks any other instance.
         */
        val instance: JREcologyAPI by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            JREcologyAPI()
        }
    }
    /**
     * 获取拼接好的跳转链接
     * @param toPlatform 跳转到哪个应用
     * @param fromPlatform 哪个应用跳转过来
     * @param target 协议路径
     * @param params 其他附加参数
     * @return
     */
    fun getSchemeUrl(toPlatform: JRSDKPlatformName, fromPlatform: JRSDKPlatformName,
                     target: JRSDKActionTarget, params: Map<String, Any?>?): String {
        // An undefined endpoint gives an empty string, and jumpToOtherApp treats an empty string
        // as an error.
        if (toPlatform == JRSDKPlatformName.UNDEFINEDNAME || fromPlatform == JRSDKPlatformName.UNDEFINEDNAME) {
            Log.w("AuthSdk", "platform不正确")
            return ""
        }
        val appScheme = getAppScheme(toPlatform)

        // JRXFAPP maps to an empty scheme, so a URL aimed at it also stops here.
        if (appScheme.isEmpty()) {
            Log.w("AuthSdk", "target app scheme is null")
            return ""
        }
        // 这里可以把scheme拼接一下，添加参数等操作
        var url = appScheme + "?" + Params.KEY_PLATFORM + "=" + fromPlatform.getCode() +
                "&" + Params.KEY_TARGET + "=" + target.code
        if (params != null && !params.isEmpty()) {
            // 解析参数并拼接
            val json = JSONObject(params).toString()
            Log.d("AuthSdk", "参数：$json")
            url = url + "&" + Params.KEY_PARAMS + "=" + URLEncoder.encode(json, "UTF-8")
        }
        Log.i("AuthSdk", "拼接的scheme=$url")
        return url
    }

    /**
     * 发起跳转并携带数据
     * @param activity 当前activity，用于跳转，也用于错误时的提示
     * @param toPlatform 跳转到哪个应用
     * @param fromPlatform 哪个应用跳转过来
     * @param target 协议路径
     * @param params 其他附加参数
     */
    fun  jumpToOtherApp(activity: Activity, toPlatform :JRSDKPlatformName, fromPlatform:JRSDKPlatformName,
                        target: JRSDKActionTarget, params: Map<String, Any>?) {
        val url = getSchemeUrl(toPlatform, fromPlatform, target, params)
        if (url.isEmpty()) {
            Toast.makeText(activity, "协议路径错误", Toast.LENGTH_SHORT).show()
            return
        }
        // ActivityNotFoundException is caught before Exception because it is a subclass; swapping
        // the two catches would replace the not-installed message with the generic one.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Log.w("AuthSdk", "未安装对应的APP")
            Toast.makeText(activity, "未安装对应的APP", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.w("AuthSdk", "未知的原因：" + e.message)
            Toast.makeText(activity, "未知的原因：" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 解析URL中的信息，前提：URL需是本Lib生成的，否则会出现解析错误
     * @param schemeUri 处理提取到的URL
     * @return 返回提取结果，其中scheme,host,path三项对应了URL中的值
     */
    fun urlDecodeAction(schemeUri: Uri): Map<String, Any> {
        Log.d("AuthSdk", "解析Scheme URL：$schemeUri")
        val scheme = schemeUri.scheme
        val host = schemeUri.host
        val path = schemeUri.path
        val urlStr = schemeUri.toString()
        // 解析其他的值
        val map: MutableMap<String, Any> = parseUrlParames(urlStr)
        // These entries are added after the query pairs, so they overwrite any query key named
        // scheme, host or path.
        if (scheme != null) {
            map.put("scheme", scheme)
        }
        if (host != null) {
            map.put("host", host)
        }
        if (path != null) {
            map.put("path", path)
        }
        return map
    }

    /**
     * 解析URL中的参数
     * @param schemeUrl
     * @return
     */
    private fun parseUrlParames(schemeUrl: String): MutableMap<String, Any> {
        var schemeUrl = schemeUrl
        val map: MutableMap<String, Any> = HashMap()
        try {
            // Each key and value is decoded after splitting, so the encoded params JSON comes
            // back as plain JSON text. Malformed percent escapes throw, and the map then keeps
            // only the entries parsed before them.
            if (schemeUrl.indexOf('?') !== -1) {
                // Everything after the first '?' is treated as the query; a URL without '?' yields
                // an empty map.
                val contents = schemeUrl.substring(schemeUrl.indexOf('?') + 1)
                // dropLastWhile removes trailing empty pieces, such as the one a final '&' leaves.
                val keyValues = contents.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                for (i in keyValues.indices) {
                    // A pair without '=' makes substring(0, -1) throw, which also ends parsing
                    // early.
                    val key = URLDecoder.decode(keyValues[i].substring(0, keyValues[i].indexOf("=")), "utf-8")
                    val value = URLDecoder.decode(keyValues[i].substring(keyValues[i].indexOf("=") + 1), "utf-8")
                    map[key] = value
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * 从拼接的URL中获取到Params json字串
     * @param schemeUrl 拼接的schemeUrl
     * @return
     */
    fun getParamsJson(schemeUrl: String): String {
        val metas: Map<String, Any> = parseUrlParames(schemeUrl)
        var paramsJson = ""
        val json = metas[Params.KEY_PARAMS]
        if (json != null) {
            Log.d("AuthSdk", "paramsJson=$json")
            // Every value from parseUrlParames is a String, so the cast holds; a URL with no
            // params key returns an empty string.
            paramsJson = json as String
        }
        return paramsJson
    }


    private fun getAppScheme(platform: JRSDKPlatformName):String {
        // The four listed apps each have their own branch, so the else branch only covers
        // UNDEFINEDNAME and maps it to an empty scheme.
        return when(platform) {
            JRSDKPlatformName.JRGJAPP -> PlatformSchemes.SCHEME_JRGJ.value
            JRSDKPlatformName.JRZFAPP -> PlatformSchemes.SCHEME_JRZF.value
            JRSDKPlatformName.JRXFAPP -> PlatformSchemes.SCHEME_JRXF.value
            JRSDKPlatformName.JRVEAPP -> PlatformSchemes.SCHEME_JRVE.value
            else -> PlatformSchemes.SCHEME_UNDEFINED.value
        }
    }

    /**
     * The scheme root for each platform; an empty value means no scheme is set, and getSchemeUrl
     * then returns an empty string.
     */
    private enum class PlatformSchemes(val value: String) {
        SCHEME_JRGJ("appgj://host-gj.example/app"),

        SCHEME_JRVE("appve://host-ve.example/outlink"),

        SCHEME_JRZF("appzf://host-zf.example"), SCHEME_JRXF(""), SCHEME_UNDEFINED("")
    }
}
