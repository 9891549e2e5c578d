package com.veltatix.player.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image resources decoded at a wanted width.
 */
public class ImageConverter {

    /** The drawable resource scaled to the width, its sides kept in ratio; null when there is none. */
    public static Bitmap convertImageScaleByWidth(Context context, int resourceId, int width) {
        if (resourceId <= 0 || width <= 0) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (source == null || source.getWidth() == 0) {
            return null;
        }
        int height = Math.max(1, Math.round(source.getHeight() * width / (float) source.getWidth()));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
