/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsMaskRegionInfo {
    public static final int MASK_REGION_TYPE_POLYGON = 0;
    public static final int MASK_REGION_TYPE_ELLIPSE2D = 2;
    private final List<RegionInfo> regionInfoArray = new ArrayList<>();

    public void addRegionInfo(RegionInfo regionInfo) {
        regionInfoArray.add(regionInfo);
    }

    public List<RegionInfo> getRegionInfoArray() {
        return regionInfoArray;
    }

    public static class RegionInfo {
        private final int type;
        private final List<NvsPosition2D> points = new ArrayList<>();
        private final Ellipse2D ellipse2D = new Ellipse2D();
        private final Transform2D transform2D = new Transform2D();
        private final Mirror mirror = new Mirror();

        public RegionInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public List<NvsPosition2D> getPoints() {
            return points;
        }

        public Ellipse2D getEllipse2D() {
            return ellipse2D;
        }

        public Transform2D getTransform2D() {
            return transform2D;
        }

        public Mirror getMirror() {
            return mirror;
        }
    }

    public static class Ellipse2D {
        private NvsPosition2D center = new NvsPosition2D(0, 0);
        private float a;
        private float b;
        private float theta;

        public NvsPosition2D getCenter() {
            return center;
        }

        public void setCenter(NvsPosition2D center) {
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

    public static class Transform2D {
        private NvsPosition2D anchor = new NvsPosition2D(0, 0);
        private NvsPosition2D scale = new NvsPosition2D(1, 1);
        private NvsPosition2D translation = new NvsPosition2D(0, 0);
        private float rotation;

        public NvsPosition2D getAnchor() {
            return anchor;
        }

        public void setAnchor(NvsPosition2D anchor) {
            this.anchor = anchor;
        }

        public NvsPosition2D getScale() {
            return scale;
        }

        public void setScale(NvsPosition2D scale) {
            this.scale = scale;
        }

        public NvsPosition2D getTranslation() {
            return translation;
        }

        public void setTranslation(NvsPosition2D translation) {
            this.translation = translation;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }
    }

    public static class Mirror {
        private NvsPosition2D center = new NvsPosition2D(0, 0);
        private float distance;
        private float theta;

        public NvsPosition2D getCenter() {
            return center;
        }

        public void setCenter(NvsPosition2D center) {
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
