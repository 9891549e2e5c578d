/*
 * Runs the given callback on the caller's current coroutine context, with no suspension or
 * dispatcher switch.
 */
package com.cyvavo

suspend fun runLogoutCallback(cb: () -> Unit){
    cb()
}
