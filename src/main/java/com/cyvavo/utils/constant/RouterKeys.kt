/*
 * Constant key strings. Their values differ from the constant names, for example key_form_mine.
 */
package com.cyvavo.utils.constant

object RouterKeys {
    /**
     * 登录跳转主页面
     */
    const val IS_TO_MAIN_PAGE = "key_login_to_main"

    /**
     * 判断是否从切换账户界面拉取登录弹框
     */
    const val IS_FORM_MINE_PAGE = "key_form_mine"
}
