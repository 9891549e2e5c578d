// Stand-in for com.huawei.hms.aaid.HmsInstanceId (Huawei HMS push SDK): the push token is this install's id,
// made once and kept in the app's preferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        SharedPreferences prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "hms-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
