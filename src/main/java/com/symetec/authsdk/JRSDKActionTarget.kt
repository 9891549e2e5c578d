/*
 * Names the action a scheme URL asks for; each code is written unencoded as the target value.
 */
package com.symetec.authsdk

/**
 * 协议路径
 *
 * 授权：auth
 * 授权结果：authResult
 * 发布：publish
 * 发布结果：publishResult
 */
public enum class JRSDKActionTarget(val code: String) {
    TARGET_AUTH("auth"), TARGET_AUTHRESULT("authResult"), TARGET_PUBLISH("publish"), TARGET_PUBLISHRESULT(
        "publishResult"
    )
}
