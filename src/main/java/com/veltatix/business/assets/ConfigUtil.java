package com.veltatix.business.assets;

/**
 * Build settings of the asset screens.
 */
public class ConfigUtil {
    /** This build is not the consumer edition, so the asset type tabs show. */
    private static final boolean TO_C = false;

    public static boolean isToC() {
        return TO_C;
    }
}
