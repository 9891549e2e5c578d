package com.veltatix.engine.bean;

/**
 * The theme applied to a timeline, by its package id.
 */
public class MeicamTheme {
    private String themePackageId;

    public String getThemePackageId() {
        return themePackageId;
    }
}
