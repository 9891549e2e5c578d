/*
 * Extension functions that load an image into this ImageView with Glide. Each builds its options,
 * then runs Glide.with(context).load(model).apply(options).into(this), which starts a separate
 * request for this view; the functions share no state. Five of them turn on full disk caching,
 * keep memory caching and turn off animation. They add a placeholder or a crop-and-round transform
 * only when those arguments are given.
 */
package com.cyvavo.extension

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

//IamgeView 的扩展方法
fun ImageView.load(url: String?, round: Float = 0f, cornerType: RoundedCornersTransformation.CornerType, placeImg: Int? = null, transformation: BitmapTransformation = CenterCrop()) {
    // Here the radius is round.toInt() in raw pixels with zero margin, with no dp conversion, so
    // round = 12.5f gives a 12 px radius on only the corners that cornerType names.
    val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
    when {
        placeImg != null -> options.placeholder(placeImg)
    }
    when {
        // When round is 0f this is skipped, so the transformation argument is not applied either;
        // otherwise it runs before the corners are rounded.
        round != 0f -> options.transform(transformation, RoundedCornersTransformation(round.toInt(), 0, cornerType))
    }
    Glide.with(context)
            .load(url ?: "")
            .apply(options)
            .into(this)
}

fun ImageView.load(url: String?, round: Float = 0f, placeImg: Int? = null) {
    val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
    when {
        placeImg != null -> options.placeholder(placeImg)
    }
    when {
        // The radius is converted from dp to px, so round = 6f on a density-2 screen gives 12 px
        // corners after CenterCrop fills the view.
        round != 0f -> options.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(round)))
    }
    Glide.with(context)
        .load(url ?: "")
        .apply(options)
        .into(this)
}

fun ImageView.load(bitmap: Bitmap, round: Float = 0f, placeImg: Int? = null) {
    val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .dontAnimate()
    when {
        placeImg != null -> options.placeholder(placeImg)
    }
    when {
        round != 0f -> options.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(round)))
    }
    Glide.with(context)
            .load(bitmap)
            .apply(options)
            .into(this)
}

/**
 * Resource loads set no cache, animation or placeholder options; a nonzero round center-crops the
 * image and then rounds it by round dp.
 */
fun ImageView.load(img: Int, round: Float = 0f) {
    when {
        round != 0f -> {
            Glide.with(context)
                    .load(img)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(round))))
                    .into(this)

        }
        else -> {
            Glide.with(context)
                    .load(img)
                    .into(this)
        }
    }
}

fun ImageView.load(url: String, placeImg: Int? = null, vararg transformations: Transformation<Bitmap>) {
    val options = RequestOptions()
    // A transform is set only when the vararg is non-empty. These two overloads leave the disk
    // cache, memory cache and animation settings as the RequestOptions defaults.
    if (transformations.isNotEmpty()) {
        options.transform(*transformations)
    }
    when (placeImg) {
        null -> {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(this)
        }
        else -> {
            // The placeholder is set on the request builder after apply, so it is added on top of
            // the transforms already in options.
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .placeholder(placeImg)
                    .into(this)
        }
    }
}

fun ImageView.load(img: Int, placeImg: Int? = null, vararg transformations: Transformation<Bitmap>) {
    val options = RequestOptions()
    if (transformations.isNotEmpty()) {
        options.transform(*transformations)
    }
    when (placeImg) {
        null -> {
            Glide.with(context)
                    .load(img)
                    .apply(options)
                    .into(this)
        }
        else -> {
            Glide.with(context)
                    .load(img)
                    .apply(options)
                    .placeholder(placeImg)
                    .into(this)
        }
    }
}

/**
 * The lambda gets a fresh RequestOptions and must return the options to use, for example {
 * it.circleCrop() }; nothing else is set here.
 */
fun ImageView.load(url: String, options: (RequestOptions) -> RequestOptions) {
    Glide.with(context)
            .load(url)
            .apply(options.invoke(RequestOptions()))
            .into(this)
}

/*
对四个角都有处理的圆角
 */
fun ImageView.loadRound(url: String?, round: Float = 0f, placeImg: Int? = null) {
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false)
        .dontAnimate()
    when {
        placeImg != null -> options.placeholder(placeImg)
    }
    when {
        round != 0f -> options.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(round)))
    }
    // A null or empty url loads the placeImg resource as the model itself, so that image stays as
    // the final result and not only while loading.
    Glide.with(context)
        .load(if (TextUtils.isEmpty(url)) placeImg else url)
        .apply(options)
        .into(this)
}

fun ImageView.loadRound(bit: Bitmap?, round: Float = 0f, placeImg: Int? = null) {
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false)
        .dontAnimate()
    when {
        placeImg != null -> options.placeholder(placeImg)
    }
    when {
        round != 0f -> options.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(round)))
    }
    // A null bitmap likewise loads placeImg as the model in place of the bitmap.
    Glide.with(context)
        .load(if(bit==null) placeImg else bit)
        .apply(options)
        .into(this)
}
