/*
 * Holds the WeChat app ID for the app's WeChat integration.
 */
package com.cyvavo.wxapi;

public class WxConstants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
