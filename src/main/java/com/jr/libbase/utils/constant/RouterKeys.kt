/*
 * Keys for values passed along with navigation between pages.
 */
package com.jr.libbase.utils.constant

object RouterKeys {
    const val IS_TO_MAIN_PAGE = "key_login_to_main"

    const val IS_FORM_MINE_PAGE = "key_form_mine"

    const val OUT_URI = "key_out_uri"
}
