package com.veltatix.base.utils;

/**
 * Runtime permissions, through blankj's PermissionUtils (which asks with the Android permission dialog).
 */
public class PermissionUtils {

    public static boolean isGranted(String... permissions) {
        return com.blankj.utilcode.util.PermissionUtils.isGranted(permissions);
    }

    /** Permissions or blankj permission group names ("MICROPHONE", ...) to ask for. */
    public static com.blankj.utilcode.util.PermissionUtils permission(String... permissions) {
        return com.blankj.utilcode.util.PermissionUtils.permission(permissions);
    }

    public interface FullCallback extends com.blankj.utilcode.util.PermissionUtils.FullCallback {
    }
}
