/*
 * Static helpers for the push code: reading ANDROID_ID and Build.BRAND, mapping the brand to one
 * of four vendor names, and asking the OPPO SDK to request notification permission.
 */
package com.cyvavo.libpush;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.heytap.msp.push.HeytapPushManager;

import java.util.Locale;

public class Utils {

    public static String getDeviceSN(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returns "vivo", "oppo", "huawei" or "xiaomi" using the same test order as PushApi.init. For
     * example, "OnePlus" lowercases to "oneplus" and maps to "oppo", and an unmatched brand maps
     * to "xiaomi".
     */
    public static String getDeviceNyName() {
        String deviceBrand = Utils.getDeviceBrand().toLowerCase(Locale.ROOT);
        if (deviceBrand.contains(Keys.PHONE_VIVO)) {
            return Keys.PHONE_VIVO;
        } else if (deviceBrand.contains(Keys.PHONE_OPPO) || deviceBrand.contains(Keys.PHONE_OnePlus)) {
            return Keys.PHONE_OPPO;
        } else if (deviceBrand.contains(Keys.PHONE_HUAWEI) || deviceBrand.contains(Keys.PHONE_HONOR)) {
            return Keys.PHONE_HUAWEI;
        } else {
            return Keys.PHONE_XIAOMI;
        }
    }

    // 请求 oppo 通知权限
    public static void requestNotificationPermission() {
        HeytapPushManager.requestNotificationPermission();
    }
}
