/*
 * Opens the login route through RouterService. When the receiver Context is null, it falls back to
 * MainApplication.appContext so the navigation still runs. One overload forwards a caller-supplied
 * parameter map as is. The other builds the map from two flags under the keys key_form_mine and
 * key_login_to_main. Both overloads pass isFinishActivity straight through to the router.
 */
package com.cyvavo.extension

import android.content.Context
import com.cyvavo.MainApplication
import com.cyvavo.services.RouterService

fun Context?.goLoginPage(params: HashMap<String, Any?>? = null, isFinishActivity: Boolean? = false) {
    if (this != null) {
        RouterService.goToPage(
            this, "http://therouter.com/login", params, isFinishActivity
        )
    } else {
        RouterService.goToPage(
            MainApplication.appContext, "http://therouter.com/login", params, isFinishActivity
        )
    }
}

fun Context?.goLoginPage(
    isFormMine: Boolean = false, isToMain: Boolean = false, isFinishActivity: Boolean? = false
) {
    if (this != null) {
        RouterService.goToPage(
            this,
            "http://therouter.com/login",
            hashMapOf(
                "key_form_mine" to isFormMine,
                "key_login_to_main" to isToMain
            ),
            isFinishActivity
        )
    } else {
        RouterService.goToPage(
            MainApplication.appContext,
            "http://therouter.com/login",
            hashMapOf(
                "key_form_mine" to isFormMine,
                "key_login_to_main" to isToMain
            ),
            isFinishActivity
        )
    }
}
