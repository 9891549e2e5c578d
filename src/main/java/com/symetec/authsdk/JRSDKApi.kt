package com.symetec.authsdk

import android.app.Activity
import android.net.Uri

/**
 * The constructor is private, so instance is the only way in. Every URL and jump method delegates
 * to JREcologyAPI.instance.
 */
open class JRSDKApi {
    private constructor(){}

    companion object {
        val instance: JRSDKApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            JRSDKApi()
        }

        @JvmName("instanceOf")
        fun getInstance(): JRSDKApi = instance
    }

    /**
     * 获取拼接好的跳转链接
     * @param toPlatform 跳转到哪个应用
     * @param fromPlatform 哪个应用跳转过来
     * @param target 协议路径
     * @param params 其他附加参数
     * @return
     */
    fun getSchemeUrl(toPlatform: JRSDKPlatformName, fromPlatform:JRSDKPlatformName,
                          target: JRSDKActionTarget, params: Map<String, Any>?):String{
       return JREcologyAPI.instance.getSchemeUrl(toPlatform, fromPlatform,target, params)
    }

    /**
     * 解析URL中的信息，前提：URL需是本Lib生成的，否则会出现解析错误
     * @param schemeUri 处理提取到的URL
     * @return 返回提取结果，其中scheme,host,path三项对应了URL中的值
     */
    fun urlDecodeToParams(schemeUri: Uri):Map<String, Any> {
        return JREcologyAPI.instance.urlDecodeAction(schemeUri)
    }

    /**
     * 从拼接的URL中获取到Params json字串
     * @param schemeUrl 拼接的schemeUrl
     * @return
     */
    fun getParamsJson(schemeUrl: String):String {
        return JREcologyAPI.instance.getParamsJson(schemeUrl)
    }

    /**
     * 根据平台Code，获取应用名称
     * @param codeStr 平台的code
     * @return 应用名称
     */
    open fun getAppName(codeStr: String):String{
        // Matching is exact and case-sensitive. An empty code matches UNDEFINEDNAME, whose name is
        // also empty, so "" is returned both for that and for no match.
        for (name : JRSDKPlatformName in JRSDKPlatformName.values()){
            if (name.getCode().equals(codeStr)){
                return name.getAppName()
            }
        }
        return ""
    }

    /**
     * 根据平台Code，获取应用包名
     * @param codeStr 平台的code
     * @return 应用包名
     */
    open fun getPackageName(codeStr: String):String{
        // JRXFAPP has an empty package name, so an empty result does not by itself mean the code
        // is unknown.
        for(name : JRSDKPlatformName in  JRSDKPlatformName.values()){
            if(name.getCode().equals(codeStr)){
                return name.getPackageName()
            }
        }
        return ""
    }

    /**
     *根据平台Code，获取平台信息
     * @param codeStr      平台code
     * @return              0  JR管家
     * @return              1  JR找房
     * @return              2  JR新房
     * @return              3  JR剪辑
     * @return          error    UNDIFINED
     */
    open fun getAppInfo(codeStr: String): JRSDKPlatformName {
        // An unknown code and an empty code both give UNDEFINEDNAME. getSchemeUrl then rejects it,
        // and the jump shows an error toast.
        for (name: JRSDKPlatformName in JRSDKPlatformName.values()) {
            if (name.getCode().equals(codeStr)) {
               return name
            }
        }
        return JRSDKPlatformName.UNDEFINEDNAME
    }

    /**
     *视频发布接口  -> 跳转视频发布界面
     *
     * @param activity
     * @param toPlatform  跳转到哪个应用
     * @param fromPlatform 哪个应用跳转过来
     * @param params     视频发布参数  注：以对象key-value的形式进行json转字符串放入params中
     */
    fun videoPublish(activity: Activity, toPlatform: JRSDKPlatformName,
                          fromPlatform: JRSDKPlatformName, params: Map<String, Any>?){
        JREcologyAPI.instance.jumpToOtherApp(activity, toPlatform, fromPlatform, JRSDKActionTarget.TARGET_PUBLISH,
            params)
    }

    /**
     * 发布视频完成后跳转回来的结果
     *
     * @param activity
     * @param toPlatform        结果返回给哪个应用
     * @param fromPlatform      哪个应用返回
     * @param params            视频发布回调参数  注：以对象key-value的形式进行json转字符串放入params中
     */
    fun videoPpublishCompleted(activity: Activity, toPlatform: JRSDKPlatformName,
                                    fromPlatform: JRSDKPlatformName, params: Map<String, Any>?){
        JREcologyAPI.instance.jumpToOtherApp(activity, toPlatform, fromPlatform, JRSDKActionTarget.TARGET_PUBLISHRESULT,
            params)
    }

    /**
     * Sends the user to the target app's auth entry. The result is expected back through
     * authCompleted with TARGET_AUTHRESULT.
     */
    fun authorization(activity:Activity, toPlatform: JRSDKPlatformName, fromPlatform: JRSDKPlatformName,
                           params: Map<String, Any>?){
        JREcologyAPI.instance.jumpToOtherApp(activity, toPlatform, fromPlatform, JRSDKActionTarget.TARGET_AUTH, params)
    }

    /**
     * 授权完成后
     * @param activity 当前activity，用于跳转，也用于错误时的提示
     * @param toPlatform 跳转到哪个应用
     * @param fromPlatform 哪个应用跳转过来
     * @param params 其他附加参数
     */
    fun authCompleted(activity: Activity, toPlatform: JRSDKPlatformName, fromPlatform: JRSDKPlatformName,
                           params: Map<String, Any>?) {
        JREcologyAPI.instance.jumpToOtherApp(activity, toPlatform, fromPlatform, JRSDKActionTarget.TARGET_AUTHRESULT,
            params)
    }
}
