package com.veltatix.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a url, a path or a drawable resource id) into an ImageView through Glide.
 */
public class ImageLoader {

    public static void loadUrl(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }
}
