/*
 * Carries one clip's crop between components as a Parcelable: five floats, then the crop view size
 * and the region, flattened to eleven floats. The Parcel constructor and writeToParcel have to
 * walk the fields in the same order, and CREATOR rebuilds an instance from that stream.
 */
package com.dranetro.cutsame.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop of a clip inside its frame: scale, translation and rotation of the picture, the crop
 * region, the crop box ratio and the size of the view the crop was chosen in.
 */
public class TransformData implements Parcelable {
    /**
     * Starts at 1 so that a fresh instance means an unscaled picture, while every other float
     * starts at 0.
     */
    private float scale = 1;
    private float transX;
    private float transY;
    private float rotation;
    private float rectRatio;
    private PointF rectViewSize = new PointF();
    private RectF region = new RectF();

    public TransformData() {
    }

    /**
     * Reads the eleven floats in exactly the order writeToParcel writes them. A new field has to
     * go into the same place in both methods, or every value after it shifts.
     */
    protected TransformData(Parcel in) {
        scale = in.readFloat();
        transX = in.readFloat();
        transY = in.readFloat();
        rotation = in.readFloat();
        rectRatio = in.readFloat();
        // New objects are built here, so a parcelled copy shares no PointF or RectF with the
        // instance that was written.
        rectViewSize = new PointF(in.readFloat(), in.readFloat());
        region = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeFloat(transX);
        dest.writeFloat(transY);
        dest.writeFloat(rotation);
        dest.writeFloat(rectRatio);
        dest.writeFloat(rectViewSize.x);
        dest.writeFloat(rectViewSize.y);
        dest.writeFloat(region.left);
        dest.writeFloat(region.top);
        dest.writeFloat(region.right);
        dest.writeFloat(region.bottom);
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

    public float getRectRatio() {
        return rectRatio;
    }

    public void setRectRatio(float rectRatio) {
        this.rectRatio = rectRatio;
    }

    /**
     * Returns the held PointF itself, so changing the result changes this crop. getRegion does the
     * same with its RectF.
     */
    public PointF getRectViewSize() {
        return rectViewSize;
    }

    public void setRectSize(PointF rectViewSize) {
        this.rectViewSize = rectViewSize;
    }

    /** The crop box's size {width, height} in the view it was chosen in. */
    public void setRectSize(float[] rectSize) {
        // Reads elements 0 and 1 only, so an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        this.rectViewSize = new PointF(rectSize[0], rectSize[1]);
    }

    public RectF getRegion() {
        return region;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }
}
