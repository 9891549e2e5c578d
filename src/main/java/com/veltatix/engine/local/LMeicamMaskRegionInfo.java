/*
 * Describes a mask as a list of regions; each region keeps a type fixed at creation, a list of
 * points, and optionally an ellipse, a 2D transform and a mirror, all built from LMeicamPosition2D
 * values and floats. The nested classes are static so each can be made and read back without an
 * enclosing LMeicamMaskRegionInfo object. Only fields are kept; nothing here draws or checks a
 * region.
 */
package com.veltatix.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of mask regions.
 */
public class LMeicamMaskRegionInfo {
    /**
     * Created empty and handed out as is, so regions are added to this list directly and kept in
     * the order they were added.
     */
    private List<LRegionInfo> meicamRegionInfoArray = new ArrayList<>();

    public List<LRegionInfo> getMeicamRegionInfoArray() {
        return meicamRegionInfoArray;
    }

    public static class LRegionInfo {
        /**
         * Set only by the constructor; there is no setter, so changing a region's type means
         * making a new LRegionInfo.
         */
        private int type;
        /**
         * Starts empty; points are added through the list the getter returns.
         */
        private List<LMeicamPosition2D> points = new ArrayList<>();
        /**
         * ellipse2D, transform2D and mirror start null and stay null unless set, so readers must
         * check each before use.
         */
        private LEllipse2D ellipse2D;
        private LTransform2D transform2D;
        private LMirror mirror;

        public LEllipse2D getEllipse2D() {
            return ellipse2D;
        }

        public void setEllipse2D(LEllipse2D ellipse2D) {
            this.ellipse2D = ellipse2D;
        }

        public LTransform2D getTransform2D() {
            return transform2D;
        }

        public void setTransform2D(LTransform2D transform2D) {
            this.transform2D = transform2D;
        }

        public LMirror getMirror() {
            return mirror;
        }

        public void setMirror(LMirror mirror) {
            this.mirror = mirror;
        }

        public LRegionInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public List<LMeicamPosition2D> getPoints() {
            return points;
        }
    }

    public static class LEllipse2D {
        /**
         * The center is a shared LMeicamPosition2D, so moving its x or y moves this ellipse.
         */
        private LMeicamPosition2D center;
        private float a;
        private float b;
        private float theta;

        public LMeicamPosition2D getCenter() {
            return center;
        }

        public void setCenter(LMeicamPosition2D center) {
            this.center = center;
        }

        public float getA() {
            return a;
        }

        public void setA(float a) {
            this.a = a;
        }

        public float getB() {
            return b;
        }

        public void setB(float b) {
            this.b = b;
        }

        public float getTheta() {
            return theta;
        }

        public void setTheta(float theta) {
            this.theta = theta;
        }
    }

    public static class LTransform2D {
        private LMeicamPosition2D anchor;
        /**
         * Scale is kept as a position so x and y scale apart; it starts null, not at 1.
         */
        private LMeicamPosition2D scale;
        private LMeicamPosition2D translation;
        private float rotation;

        public LMeicamPosition2D getAnchor() {
            return anchor;
        }

        public void setAnchor(LMeicamPosition2D anchor) {
            this.anchor = anchor;
        }

        public LMeicamPosition2D getScale() {
            return scale;
        }

        public void setScale(LMeicamPosition2D scale) {
            this.scale = scale;
        }

        public LMeicamPosition2D getTranslation() {
            return translation;
        }

        public void setTranslation(LMeicamPosition2D translation) {
            this.translation = translation;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }
    }

    public static class LMirror {
        private LMeicamPosition2D center;
        /**
         * distance and theta default to 0 until set.
         */
        private float distance;
        private float theta;

        public LMeicamPosition2D getCenter() {
            return center;
        }

        public void setCenter(LMeicamPosition2D center) {
            this.center = center;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public float getTheta() {
            return theta;
        }

        public void setTheta(float theta) {
            this.theta = theta;
        }
    }
}
