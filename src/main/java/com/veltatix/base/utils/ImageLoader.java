package com.veltatix.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture (url, file path, resource id or bitmap) into an ImageView through Glide, with
 * optional display options.
 */
public class ImageLoader {

    public static void loadUrl(Context context, Object url, ImageView imageView) {
        loadUrl(context, url, imageView, null);
    }

    public static void loadUrl(Context context, Object url, ImageView imageView, Options options) {
        if (context == null || imageView == null) {
            return;
        }
        if (options == null) {
            Glide.with(context).load(url).into(imageView);
        } else {
            Glide.with(context).load(url).apply(options.requestOptions).into(imageView);
        }
    }

    public static class Options {
        RequestOptions requestOptions = new RequestOptions();

        public Options fitCenter() {
            requestOptions = requestOptions.fitCenter();
            return this;
        }

        public Options centerCrop() {
            requestOptions = requestOptions.centerCrop();
            return this;
        }

        public Options circleCrop() {
            requestOptions = requestOptions.circleCrop();
            return this;
        }

        public Options skipMemoryCache(boolean skip) {
            requestOptions = requestOptions.skipMemoryCache(skip);
            return this;
        }

        public Options dontAnimate() {
            requestOptions = requestOptions.dontAnimate();
            return this;
        }

        public Options placeholder(int resId) {
            requestOptions = requestOptions.placeholder(resId);
            return this;
        }

        public Options roundedCorners(int radius) {
            requestOptions = requestOptions.transform(new RoundedCorners(Math.max(radius, 1)));
            return this;
        }

        public Options setRoundImage(int radius) {
            return roundedCorners(radius);
        }

        /**
         * Crops to the view first when centerCrop is set, then rounds the corners.
         */
        public Options roundedCornersSmall(int radius, boolean centerCrop) {
            if (centerCrop) {
                requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
            } else {
                roundedCorners(radius);
            }
            return this;
        }
    }
}
