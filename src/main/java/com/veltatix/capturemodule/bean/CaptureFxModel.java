/*
 * Keeps capture effect settings per effect type: callers store an FxInfo under a type key such as
 * filter or prop and read it back with the same key.
 */
package com.veltatix.capturemodule.bean;

import com.veltatix.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CaptureFxModel {
    public static final String FX_TYPE_FILTER = "filter";
    public static final String FX_TYPE_PROP = "prop";

    public static int FXMODE_BUILTIN = 0;
    public static int FXMODE_PACKAGE = 1;

    /**
     * Keyed by effect type; adding a second FxInfo for the same type replaces the first, and
     * getFxInfo returns null for a type never added.
     */
    private Map<String, FxInfo> mFxInfoMap;

    public CaptureFxModel() {
        mFxInfoMap = new HashMap<>();

    }

    public void addFxInfo(String fxType, FxInfo fxInfo) {
        mFxInfoMap.put(fxType, fxInfo);
    }

    public FxInfo getFxInfo(String fxType) {
        return mFxInfoMap.get(fxType);
    }

    public static class FxInfo {
        private String m_fxId;
        private int m_fxMode;
        private float m_fxIntensity;

        /**
         * A new FxInfo has no effect id, built-in mode and full intensity 1.0.
         */
        public FxInfo() {
            m_fxId = null;
            m_fxMode = FXMODE_BUILTIN;
            m_fxIntensity = 1.0f;
        }

        public void setFxMode(int fxMode) {
            // Only the two mode constants are accepted; any other value is logged and the previous
            // mode is kept.
            if (fxMode == FXMODE_BUILTIN || fxMode == FXMODE_PACKAGE) {
                m_fxMode = fxMode;
            } else {
                LogUtils.e("", "invalid mode data");
            }
        }

        public int getFxMode() {
            return m_fxMode;
        }

        public void setFxId(String fxId) {
            m_fxId = fxId;
        }

        public String getFxId() {
            return m_fxId;
        }

        public void setFxIntensity(float fxIntensity) {
            m_fxIntensity = fxIntensity;
        }

        public float getFxIntensity() {
            return m_fxIntensity;
        }
    }
}
