/*
 * Carries a crop between components as a Parcelable. The parcel constructor reads the fields in
 * the same order writeToParcel writes them: scale, translation x and y, rotation, box size array,
 * then region. The defaults are scale 1, no translation or rotation, a two-element zero size and
 * an empty region.
 */
package com.veltatix.player.view.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop chosen over a picture: its scale, translation and rotation, the crop region and the
 * size of the selection box it was chosen with.
 */
public class TransformData implements Parcelable {
    private float scale = 1;
    private float transX;
    private float transY;
    private float rotation;
    private float[] rectSize = new float[2];
    private RectF region = new RectF();

    public TransformData() {
    }

    /**
     * The reads have to mirror the write order exactly; changing one method means changing the
     * other.
     */
    protected TransformData(Parcel in) {
        scale = in.readFloat();
        transX = in.readFloat();
        transY = in.readFloat();
        rotation = in.readFloat();
        rectSize = in.createFloatArray();
        // The region is read with RectF's class loader, matching writeParcelable on the write
        // side.
        region = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeFloat(transX);
        dest.writeFloat(transY);
        dest.writeFloat(rotation);
        dest.writeFloatArray(rectSize);
        dest.writeParcelable(region, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field to rebuild objects and arrays from a parcel.
     */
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

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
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

    /**
     * Keeps the caller's array itself, not a copy, so later changes to it show here.
     */
    public void setRectSize(float[] rectSize) {
        this.rectSize = rectSize;
    }

    /**
     * Keeps the caller's rect itself, not a copy.
     */
    public void setRegion(RectF region) {
        this.region = region;
    }
}
