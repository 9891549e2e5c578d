package com.veltatix.base.utils;

import android.graphics.drawable.GradientDrawable;

import java.util.Collection;
import java.util.Map;

/**
 * Collection checks and drawables shared by the editor layer.
 */
public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isIndexAvailable(int index, Collection<?> collection) {
        return collection != null && index >= 0 && index < collection.size();
    }

    /**
     * A rounded rectangle filled with fillColor, with a border of strokeWidth pixels in strokeColor.
     */
    public static GradientDrawable getRadiusDrawable(int strokeWidth, int strokeColor, int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A rounded rectangle filled with fillColor. */
    public static GradientDrawable getRadiusDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }
}
