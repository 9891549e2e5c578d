/*
 * Rounds selected corners of images loaded through Glide, using one radius for every corner whose
 * flag is set and zero for the rest. The radius is fixed at construction, while the four corner
 * flags are set afterwards through setNeedCorner, so they should be set before the transform is
 * handed to Glide. The radius and flags together decide equals, hashCode and the disk cache key,
 * which lets Glide tell differently configured instances apart.
 */
package com.cyvavo.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.cyvavo.utils.RoundedCornersTransform";
    /**
     * Encoded once with Glide's CHARSET so each cache-key update can reuse the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final float roundingRadius;//圆角半径
    /**
     * All flags start false, so an instance built only by the constructor gives every corner a
     * radius of 0 and leaves the image square.
     */
    private boolean isLeftTop, isRightTop, isLeftBottom, isRightBottom;//是否分别有圆角
    private static RoundedCornersTransform mInstance;

    /**
     * 构造transform，加载时调用此构造方法
     *
     * @param roundingRadius 圆角半径
     */
    public RoundedCornersTransform(float roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    /**
     * 设置哪个角是圆角
     *
     * @param isLeftTop     是否左上有圆角
     * @param isRightTop    是否右上有圆角
     * @param isLeftBottom  是否左下有圆角
     * @param isRightBottom 是否右下有圆角
     */
    public void setNeedCorner(boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBottom) {
        this.isLeftTop = isLeftTop;
        this.isRightTop = isRightTop;
        this.isLeftBottom = isLeftBottom;
        this.isRightBottom = isRightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide takes the radii in the order top-left, top-right, bottom-right, bottom-left, which
        // is why the bottom-right flag comes before the bottom-left one.
        return TransformationUtils.roundedCorners(pool, toTransform,
                isLeftTop ? roundingRadius : 0, isRightTop ? roundingRadius : 0, isRightBottom ? roundingRadius : 0, isLeftBottom ? roundingRadius : 0);
    }

    /**
     * 设置左上和右上的圆角，半径为8dp单位
     */
    public static RoundedCornersTransform getDefault() {
        // Every caller shares one instance, so calling setNeedCorner on it changes the corners and
        // the cache key for all of them.
        if (mInstance == null) {
            synchronized (RoundedCornersTransform.class) {
                if (mInstance == null) {
                    // 8dp becomes pixels on the first call, for example 24px at density 3.
                    mInstance = new RoundedCornersTransform(SizeUtils.dp2px(8));
                    mInstance.setNeedCorner(true, true, false, false);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            // Equality compares the radius and the corner flags.
            return roundingRadius == other.roundingRadius
                    && isLeftTop == other.isLeftTop && isRightTop == other.isRightTop
                    && isLeftBottom == other.isLeftBottom && isRightBottom == other.isRightBottom;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances hash alike.
        return Util.hashCode(1236373633, Util.hashCode(isLeftTop, Util.hashCode(isRightTop,
                Util.hashCode(isLeftBottom, Util.hashCode(isRightBottom, Util.hashCode(roundingRadius))))));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The radius goes in as 4 big-endian bytes, followed by one byte per corner flag.
        byte[] radiusData = ByteBuffer.allocate(4).putFloat(roundingRadius).array();
        messageDigest.update(radiusData);
        messageDigest.update(new byte[]{(byte) (isLeftTop ? 1 : 0), (byte) (isRightTop ? 1 : 0),
                (byte) (isLeftBottom ? 1 : 0), (byte) (isRightBottom ? 1 : 0)});
    }
}
