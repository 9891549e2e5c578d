/*
 * Reads an asset fully into a string and builds android.resource URIs for resource ids, using
 * blankj's application.
 */
package com.veltatix.base.utils;

import android.app.Application;
import android.content.ContentResolver;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads assets and names resources of the app.
 */
public class ResourceUtils {

    public static String readAssets2String(String assetsFilePath, String charsetName) {
        try (InputStream in = Utils.getApp().getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, then decodes all the bytes at once, so
            // multi-byte characters are never split between chunks.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(charsetName);
        } catch (Exception e) {
            // Any failure, including a missing asset or an unknown charset, gives "".
            e.printStackTrace();
            return "";
        }
    }

    public static String getMipmapToUri(int resId) {
        Application app = Utils.getApp();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + app.getPackageName() + "/" + resId;
    }
}
