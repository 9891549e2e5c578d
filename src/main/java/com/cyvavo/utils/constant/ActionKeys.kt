/*
 * String constants naming app actions, from login and share results to tab switches, loading
 * display and draft database changes. Each value is distinct. Because they are const, callers get
 * the values inlined, so changing a value needs every user recompiled.
 */
package com.cyvavo.utils.constant

object ActionKeys {
    /**
     * 退出登录
     */
    const val ACTION_APP_LOGIN_OUT = "action.app.login.out"
    /**
     * 登录成功
     */
    const val ACTION_APP_LOGIN_SUCCESS = "action.app.login.success"
    /**
     * 抖音分享失败
     */
    const val ACTION_DOUYIN_SHARE_FAILED = "action.douyin_share_failed"
    /**
     * 抖音分享成功
     */
    const val ACTION_DOUYIN_SHARE_SUCCESS = "action.douyin_share_success"
    /**
     * 转到主页的创作 tab
     */
    const val ACTION_TO_CREATE = "action.to.create"
    /**
     * 转到主页的我的 tab
     */
    const val ACTION_TO_MINE = "action.to.mine"
    /**
     * 微信授权
     */
    const val ACTION_AUTH_WECHAT = "action.auth.wechat"
    /**
     * 微信绑定手机号
     */
    const val ACTION_WECHAT_BIND_PHONE = "action.wechat.bind.phone"

    /**
     * This is/get pair differs in only one segment, so use the constant rather than typing the
     * string.
     */
    const val ACTION_MODULE_IS_LOGIN = "action.module.is.login"

    const val ACTION_MODULE_GET_LOGIN = "action.module.get.login"
    /**
     * 展示Toast
     */
    const val ACTION_SHOW_TOAST = "action.show.toast"
    /**
     * 展示加载中 loading
     */
    const val ACTION_SHOW_LOADING = "action.base.show_loading"
    /**
     * 隐藏加载中 loading
     */
    const val ACTION_HIDE_LOADING = "action.base.hide_loading"

    /**
     * Add and update share the action.database.draft prefix and differ only in the last segment.
     */
    const val ACTION_DATABASE_DRAFT_ADD = "action.database.draft.add"
    const val ACTION_DATABASE_DRAFT_UPDATE = "action.database.draft.update"
    /**
     * 一键成片
     */
    const val ACTION_A_KEY_PIECE = "action.a.key.piece"

    const val ACTION_TELEPROMPTER_TEXT_EDIT = "action.teleprompter.text.edit"

    const val ACTION_HOME_TAB_CHANGE = "action.home.tab.change"

    /**
     * Finish and back for draft editing are separate actions with distinct values.
     */
    const val ACTION_FINISH_DRAFT_EDIT = "action.finish.draft.edit"

    const val ACTION_BACK_DRAFT_EDIT = "action.back.draft.edit"
}
