package com.veltatix.capturemodule.makeup;

/**
 * A makeup package of a makeup and its licence, as paths under the assets' makeup folder.
 */
public class MakeupArgs {
    private String makeupUrl;
    private String licPath;

    public String getMakeupUrl() {
        return makeupUrl;
    }

    public String getLicPath() {
        return licPath;
    }
}
