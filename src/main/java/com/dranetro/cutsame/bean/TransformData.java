package com.dranetro.cutsame.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clip's crop in the cut-same editor: translation, rotation and scale of the clip under the
 * crop frame, the cropped region, and the frame's size (width, height) and ratio.
 */
public class TransformData implements Parcelable {
    private float transX;
    private float transY;
    private float rotation;
    private float scale = 1f;
    private RectF region;
    private float[] rectSize;

    public TransformData() {
    }

    protected TransformData(Parcel in) {
        transX = in.readFloat();
        transY = in.readFloat();
        rotation = in.readFloat();
        scale = in.readFloat();
        region = in.readParcelable(RectF.class.getClassLoader());
        rectSize = in.createFloatArray();
    }

    public float getTransX() {
        return transX;
    }

    public void setTransX(float transX) {
        this.transX = transX;
    }

    public float getTransY() {
        return transY;
    }

    public void setTransY(float transY) {
        this.transY = transY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public RectF getRegion() {
        return region;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }

    public float[] getRectViewSize() {
        return rectSize;
    }

    public void setRectSize(float[] rectSize) {
        this.rectSize = rectSize;
    }

    /**
     * Width over height of the crop frame; 1 before a frame is set.
     */
    public float getRectRatio() {
        if (rectSize == null || rectSize.length < 2 || rectSize[1] == 0) {
            return 1f;
        }
        return rectSize[0] / rectSize[1];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(transX);
        dest.writeFloat(transY);
        dest.writeFloat(rotation);
        dest.writeFloat(scale);
        dest.writeParcelable(region, flags);
        dest.writeFloatArray(rectSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransformData> CREATOR = new Creator<TransformData>() {
        @Override
        public TransformData createFromParcel(Parcel in) {
            return new TransformData(in);
        }

        @Override
        public TransformData[] newArray(int size) {
            return new TransformData[size];
        }
    };
}
