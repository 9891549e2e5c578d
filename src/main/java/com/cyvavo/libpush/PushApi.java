/*
 * Registers the device with one vendor push service chosen from the device brand, and reports the
 * outcome through a CallBackListener. init lowercases Build.BRAND and dispatches: vivo first, then
 * OPPO or OnePlus, then Huawei or Honor, and every other brand falls through to the Xiaomi path.
 * Each path passes the ids and keys from Keys to its SDK, and the OPPO and Huawei paths store the
 * returned id in the shared Keys.regId. Results arrive in different ways: through SDK callbacks
 * for OPPO and vivo, on a new thread for Huawei, and directly within the call for Xiaomi.
 */
package com.cyvavo.libpush;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.vivo.push.PushClient;
import com.vivo.push.ups.VUpsManager;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;

public class PushApi {

    private static final String TAG = "push";

    /**
     * Neither method carries a value. Callers that need the registration id read it from
     * Keys.regId, which only the OPPO and Huawei paths fill.
     */
    public interface CallBackListener {
        void onSuccess();

        void onFiled();
    }

    public static void init(String userId, Activity activity, CallBackListener listener) {
        // With a null activity or a null listener, nothing is registered and no callback fires.
        if (activity != null && listener != null) {
            try {
                // The branch order decides ties. For example, "HONOR" lowercases to "honor" and
                // takes the Huawei branch, while "samsung" matches none of the tests and goes to
                // Xiaomi.
                String deviceBrand = Utils.getDeviceBrand().toLowerCase(Locale.ROOT);
                Log.e(TAG, "deviceBrand="+ deviceBrand);
                if (deviceBrand.contains(Keys.PHONE_VIVO)) {
                    initVivoPush(userId,activity, listener);
                } else if (deviceBrand.contains(Keys.PHONE_OPPO) || deviceBrand.contains(Keys.PHONE_OnePlus)){
                    initOppoPush(activity, listener);
                } else if (deviceBrand.contains(Keys.PHONE_HUAWEI) || deviceBrand.contains(Keys.PHONE_HONOR)){
                    initHuaweiPush(activity, listener);
                } else {
                    initXiaoMiPush(userId,activity, listener);
                }
            } catch (Exception e) {
                // Only exceptions thrown while dispatching reach here, such as a VivoPushException
                // from initVivoPush. Failures reported later through SDK callbacks, or on the
                // Huawei thread, do not.
                listener.onFiled();
            }
        }
    }

    /**
     * oppo 注册
     */
    private static void initOppoPush(Activity activity, final CallBackListener listener) {
        Log.e(TAG, "initOppoPush");
        HeytapPushManager.init(activity, true);
        //注册回调使用方法
        HeytapPushManager.register(activity, Keys.OPPO_APP_KEY, Keys.OPPO_APP_SECRET, new ICallBackResultService() {
            @Override
            public void onRegister(int i, String s) {
                // A code of 0 counts as success and stores the id. Any other code goes to onFiled.
                // onError below is empty, so an error reported there reaches neither listener
                // method.
                if (i == 0) {
                    Keys.regId = s;
                    Log.e(TAG, "=====oppo 注册成功 regId= " + Keys.regId);
                    listener.onSuccess();
                } else {
                    listener.onFiled();
                }
            }

            @Override
            public void onUnRegister(int i) {
            }
            @Override
            public void onSetPushTime(int i, String s) {
            }
            @Override
            public void onGetPushStatus(int i, int i1) {
            }
            @Override
            public void onGetNotificationStatus(int i, int i1) {
            }
            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * huawei 注册
     */
    private static void initHuaweiPush(final Activity activity, final CallBackListener listener) {
        Log.e(TAG, "initHuaweiPush");
        // getToken must not run on the main thread, so the token is fetched here. As a result,
        // onSuccess is called on this background thread and not on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = Keys.HUAWEI_APP_ID;
                    // The scope "HCM" requests a push token for the configured app id.
                    String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    Keys.regId = token;
                    Log.e(TAG, "=====huawei 注册成功 token= " + Keys.regId);
                    listener.onSuccess();
                } catch (ApiException e) {
                    // On ApiException, only the stack trace is printed, and neither listener
                    // method runs.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * vivo 注册
     */
    private static void initVivoPush(final String userId, final Activity activity, final CallBackListener listener) throws VivoPushException {
        // 打开push开关
        PushClient.getInstance(activity).initialize();
        // The flow continues only when turnOnPush reports state 0. Any other state ends it without
        // calling the listener.
        PushClient.getInstance(activity).turnOnPush(state -> {
            if (state == 0) {
                // A return code of 0 leads on to alias binding, and any other code goes to
                // onFiled.
                VUpsManager.getInstance().registerToken(activity, Keys.VIVO_APP_ID, Keys.VIVO_API_KEY, Keys.VIVO_APP_SECRET, result -> {
                    if (result.getReturnCode() == 0) {
                        // The user id becomes the alias. onSuccess fires whatever code the bind
                        // callback passes in i, since i is never checked.
                        PushClient.getInstance(activity).bindAlias(userId, i -> {
                            Log.e(TAG, "=====initVivoPush 注册成功 RegId = " + PushClient.getInstance(activity).getRegId());
                            Log.e(TAG, "=====initVivoPush 注册成功 Alias = " + userId);
                            listener.onSuccess();
                        });
                    } else {
                        listener.onFiled();
                    }
                });
            }
        });
    }

    /**
     * xiaomi 注册
     */
    private static void initXiaoMiPush(String userId, Activity activity, CallBackListener listener) {
        Log.e(TAG, "initXiaoMiPush");
        // These calls do not wait for a registration result. onSuccess fires as soon as they
        // return, and the regId logged here is whatever the SDK holds at that moment.
        MiPushClient.registerPush(activity, Keys.MI_APP_ID, Keys.MI_APP_KEY);
        MiPushClient.enablePush(activity);
        MiPushClient.setAlias(activity, userId, null);
        Log.e(TAG, "=====initXiaoMiPush 注册成功 regId = " + MiPushClient.getRegId(activity));
        Log.e(TAG, "=====initXiaoMiPush 注册成功 Alias = " + userId);
        listener.onSuccess();
    }
}
