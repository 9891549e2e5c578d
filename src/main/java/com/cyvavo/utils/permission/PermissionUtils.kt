package com.cyvavo.utils.permission

/**
 * Runtime permissions by the group keys of JRPermissionUtils: each group asks exactly the
 * permissions JRPermissionConstants names for it, through blankj's PermissionUtils, which shows
 * the system dialog from its UtilsTransActivity.
 */
object PermissionUtils {

    @JvmStatic
    fun isGranted(vararg permissions: String): Boolean =
        com.blankj.utilcode.util.PermissionUtils.isGranted(*permissions)

    /**
     * A group that names no permission on this Android version (NOTIFICATIONS before 13) adds
     * nothing. A request of only such groups asks nothing and calls back nothing, so callers check
     * JRPermissionUtils.checkGroupGranted first, which counts such a group as granted.
     */
    @JvmStatic
    fun permission(vararg groups: String): com.blankj.utilcode.util.PermissionUtils =
        com.blankj.utilcode.util.PermissionUtils.permission(
            *groups.flatMap { JRPermissionConstants.getPermissions(it).asList() }.distinct().toTypedArray()
        )

    @JvmStatic
    fun launchAppDetailsSettings() = com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()

    interface FullCallback : com.blankj.utilcode.util.PermissionUtils.FullCallback
}
