/*
 * Builds a Glide request from a context, any source Glide accepts and an Options chain. Each
 * Options builder method stores the RequestOptions Glide returns and gives back the same Options,
 * so calls chain; loadUrl applies the accumulated options once, at load time.
 */
package com.veltatix.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image (url, path, file, resource id or bitmap) into a view through Glide, with the
 * given display options.
 */
public class ImageLoader {

    public static void loadUrl(Context context, Object source, ImageView imageView) {
        // Default Options add no crop, transform or placeholder.
        loadUrl(context, source, imageView, new Options());
    }

    public static void loadUrl(Context context, Object source, ImageView imageView, Options options) {
        // A null context or view makes the call a no-op: nothing loads and no error is raised.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(source).apply(options.requestOptions).into(imageView);
    }

    /** How an image shows: crop, round corners, placeholder, animation and caching. */
    public static class Options {
        private RequestOptions requestOptions = new RequestOptions();

        public Options centerCrop() {
            requestOptions = requestOptions.centerCrop();
            return this;
        }

        public Options circleCrop() {
            requestOptions = requestOptions.circleCrop();
            return this;
        }

        public Options fitCenter() {
            requestOptions = requestOptions.fitCenter();
            return this;
        }

        public Options roundedCorners(int radius) {
            // Math.max keeps the radius at least 1, so a radius of 0 or below becomes 1.
            requestOptions = requestOptions.transform(new RoundedCorners(Math.max(1, radius)));
            return this;
        }

        /** Centre-cropped (when centerCrop) with the given corner radius. */
        public Options roundedCornersSmall(int radius, boolean centerCrop) {
            // false applies the rounding alone, without the crop.
            return centerCrop ? centerCropRounded(radius) : roundedCorners(radius);
        }

        /** Centre-cropped with the given corner radius. */
        public Options setRoundImage(int radius) {
            return centerCropRounded(radius);
        }

        /**
         * Crop and rounding run in order inside one MultiTransformation, so the corners are cut on
         * the cropped bitmap rather than on the source.
         */
        private Options centerCropRounded(int radius) {
            requestOptions = requestOptions.transform(
                    new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Math.max(1, radius))));
            return this;
        }

        public Options dontAnimate() {
            requestOptions = requestOptions.dontAnimate();
            return this;
        }

        public Options placeholder(int resourceId) {
            requestOptions = requestOptions.placeholder(resourceId);
            return this;
        }

        /**
         * true makes Glide bypass its memory cache for this request.
         */
        public Options skipMemoryCache(boolean skip) {
            requestOptions = requestOptions.skipMemoryCache(skip);
            return this;
        }
    }
}
