/*
 * Returns a bound reference to uploadLocalLog on the given activity.
 */
package com.cyvavo

fun uploadLocalLogRef(activity: MainActivity) =
    activity::uploadLocalLog
