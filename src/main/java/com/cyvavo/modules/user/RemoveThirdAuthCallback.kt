/*
 * Runs the supplied callback immediately, passing nothing and returning nothing.
 */
package com.cyvavo.modules.user

/*
* 第三方解绑返回
* */
fun removeThirdAuthCallback(cb: () -> Unit){
    cb()
}
