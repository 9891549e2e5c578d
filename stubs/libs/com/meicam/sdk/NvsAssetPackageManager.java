/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Keeps the asset packages installed by file: the package id is the file name up to its first dot. */
public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_IO = 5;

    private final Map<String, String> installed = new HashMap<>();

    public String getAssetPackageIdFromAssetPackageFilePath(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public int installAssetPackage(String path, String licPath, int type, boolean synchronous, StringBuilder packageId) {
        String id = getAssetPackageIdFromAssetPackageFilePath(path);
        if (id.isEmpty()) {
            return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        }
        if (!new File(path).isFile() && !path.startsWith("assets:/")) {
            return ASSET_PACKAGE_MANAGER_ERROR_IO;
        }
        if (packageId != null) {
            packageId.setLength(0);
            packageId.append(id);
        }
        String key = type + ":" + id;
        if (installed.containsKey(key)) {
            return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        }
        installed.put(key, path);
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public boolean isInstalled(String packageId, int type) {
        return installed.containsKey(type + ":" + packageId);
    }
}
