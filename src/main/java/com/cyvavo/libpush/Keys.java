/*
 * Holds the constants the push code shares: the broadcast action string, lowercase brand names
 * matched against the device brand, the per-vendor app ids, keys and secrets passed to each SDK at
 * registration, and the mutable regId that registration callbacks write. PushApi and Utils both
 * pick a vendor by testing these brand strings in the same order.
 */
package com.cyvavo.libpush;

public class Keys {

    //接收消息的广播
    public static final String PUSH_ACTION = "com.cyvavo.push.receive_message";

    /**
     * These brand names are not final, so any code can reassign them. Matching lowercases
     * Build.BRAND and uses contains, so each value must stay lowercase to match.
     */
    public static String PHONE_HUAWEI = "huawei";
    public static String PHONE_HONOR = "honor";
    public static String PHONE_XIAOMI = "xiaomi";
    public static String PHONE_MEIZU = "meizu";
    public static String PHONE_OPPO = "oppo";
    public static String PHONE_OnePlus = "oneplus";
    public static String PHONE_VIVO = "vivo";
    public static String PHONE_HTC = "htc";
    public static String PHONE_SONY = "sony";
    public static String PHONE_NOVA = "nova";
    public static String PHONE_LENOVO = "lenovo";
    public static String PHONE_SMARTISAN = "smartisan";
    public static String PHONE_Letv = "letv";
    public static String PHONE_LG = "lg";
    public static String PHONE_SAMSUNG = "samsung";

    //======================  OPPO  ==============================================================
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String OPPO_APP_ID = "YOUR_OPPO_APP_ID";


    //======================  小米  ==============================================================
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    //======================  华为  ==============================================================
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";


    //======================  vivo  ==============================================================

    public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    public static final String VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET";
    public static final String VIVO_API_KEY = "YOUR_VIVO_API_KEY";

    /**
     * Starts empty and is overwritten when OPPO or Huawei registration succeeds. The vivo and
     * Xiaomi paths never write it, and the Huawei path writes it from a background thread.
     */
    public static String regId = "";
}
