/*
 * A single shared instance reads the editor's settings from a private SharedPreferences file each
 * time they are requested.
 */
package com.veltatix.logic.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.logic.bean.SettingParameter;

/**
 * The editor's stored preferences.
 */
public class PreferencesManager {
    private static final String FILE = "editor_preferences";
    private static final String KEY_SETTING_PARAMS = "setting_params";
    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public static PreferencesManager get() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The settings as JSON; the defaults when none were saved yet.
     */
    public String getSettingParams() {
        String json = preferences().getString(KEY_SETTING_PARAMS, null);
        // With nothing stored, a new SettingParameter is turned into JSON, so callers still get
        // parseable text, with compileResolution left at 0.
        return json != null ? json : GsonUtils.toJson(new SettingParameter());
    }
}
