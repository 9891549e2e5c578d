/*
 * Models the SDK's NvsMaskRegionInfo as serializable beans: a list of RegionInfo entries, each
 * holding polygon points, an Ellipse2D, a Transform2D and a Mirror. SDK data comes in through
 * setRegionInfo, or through recoverFromTimelineData, which reads it from a video effect.
 * getMaskRegionInfo builds a fresh SDK object from the beans. parseToLocalData and
 * recoverFromLocalData convert to and from the LMeicamMaskRegionInfo local types, and each nested
 * class has its own conversion pair that the outer ones call. Both loading paths append to
 * regionInfoArray, so loading into an instance that already holds regions keeps the old regions
 * ahead of the new ones.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsMaskRegionInfo;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsPosition2D;
import com.meicam.sdk.NvsVideoFx;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamMaskRegionInfo;
import com.veltatix.engine.local.LMeicamPosition2D;
import com.veltatix.engine.util.DeepCopyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeicamMaskRegionInfo implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo> {

    /**
     * Returns the live list, so edits through it change what getMaskRegionInfo and
     * parseToLocalData produce.
     */
    public List<RegionInfo> getLocalRegionInfoArray() {
        return regionInfoArray;
    }

    public void setRegionInfoArray(List<RegionInfo> meicamRegionInfoArray) {

    }

    /**
     * Appends at the end, and that position becomes the region's order in the SDK output.
     */
    public void addRegionInfo(RegionInfo info) {
        regionInfoArray.add(info);
    }

    /**
     * An out-of-range index is ignored without error, e.g. with two regions, index 2 or -1 removes
     * nothing.
     */
    public void removeRegionInfoByIndex(int index) {
        if (index >= 0 && index < regionInfoArray.size()) {
            regionInfoArray.remove(index);
        }
    }

    /**
     * Each SDK region is turned into a new RegionInfo and appended; a null argument or a null
     * region list returns with no change.
     */
    public void setRegionInfo(NvsMaskRegionInfo info) {
        if (null == info) {
            return;
        }
        List<NvsMaskRegionInfo.RegionInfo> regionInfoList = info.getRegionInfoArray();
        if (null == regionInfoList) {
            return;
        }
        for (NvsMaskRegionInfo.RegionInfo regionInfo : regionInfoList) {
            // The SDK type is fixed through the constructor, because RegionInfo has no type
            // setter.
            RegionInfo localRegionInfo = new RegionInfo(regionInfo.getType());
            List<com.veltatix.engine.bean.MeicamPosition2D> positionList = localRegionInfo.getPoints();
            if (positionList.size() != 0) {
                positionList.clear();
            }
            List<NvsPosition2D> points = regionInfo.getPoints();
            for (NvsPosition2D point : points) {
                // Each point becomes a new bean built from its x and y values, so later edits to
                // the SDK object do not reach this list.
                positionList.add(new com.veltatix.engine.bean.MeicamPosition2D(point.x, point.y));
            }
            // The ellipse and transform, along with their centre, anchor, scale and translation,
            // are read without null checks, so the SDK region must supply all of them.
            NvsMaskRegionInfo.Ellipse2D nvsEllipse2D = regionInfo.getEllipse2D();
            Ellipse2D ellipse2D = localRegionInfo.getEllipse2D();
            ellipse2D.setA(nvsEllipse2D.getA());
            ellipse2D.setB(nvsEllipse2D.getB());
            ellipse2D.setTheta(nvsEllipse2D.getTheta());
            ellipse2D.setCenter(new com.veltatix.engine.bean.MeicamPosition2D(nvsEllipse2D.getCenter().x, nvsEllipse2D.getCenter().y));
            NvsMaskRegionInfo.Transform2D nvsTransform2D = regionInfo.getTransform2D();
            Transform2D transform2D = localRegionInfo.getTransform2D();
            transform2D.setAnchor(new com.veltatix.engine.bean.MeicamPosition2D(nvsTransform2D.getAnchor().x, nvsTransform2D.getAnchor().y));
            transform2D.setRotation(nvsTransform2D.getRotation());
            transform2D.setScale(new com.veltatix.engine.bean.MeicamPosition2D(nvsTransform2D.getScale().x, nvsTransform2D.getScale().y));
            transform2D.setTranslation(new com.veltatix.engine.bean.MeicamPosition2D(nvsTransform2D.getTranslation().x, nvsTransform2D.getTranslation().y));

            NvsMaskRegionInfo.Mirror mirror = regionInfo.getMirror();
            Mirror localMirror = localRegionInfo.getMirror();
            // The mirror is copied only when both sides exist; if the SDK centre is null, the
            // local centre keeps its previous value, which is (0,0) for a new Mirror.
            if (null != localMirror && null != mirror) {
                localMirror.setTheta(mirror.getTheta());
                localMirror.setDistance(mirror.getDistance());
                if (null != mirror.getCenter()) {
                    localMirror.setCenter(new com.veltatix.engine.bean.MeicamPosition2D(mirror.getCenter().x, mirror.getCenter().y));
                }
            }
            addRegionInfo(localRegionInfo);
        }
    }

    /**
     * Builds a new SDK object on each call; with no regions it returns one that has no regions
     * added.
     */
    public NvsMaskRegionInfo getMaskRegionInfo() {
        NvsMaskRegionInfo nvsMaskRegionInfo = new NvsMaskRegionInfo();
        if (null != regionInfoArray && regionInfoArray.size() > 0) {
            setRegionInfoList(nvsMaskRegionInfo);
        }
        return nvsMaskRegionInfo;
    }

    /**
     * Copies each bean region into a new SDK region, in list order, reversing the field mapping
     * used in setRegionInfo.
     */
    private void setRegionInfoList(NvsMaskRegionInfo nvsMaskRegionInfo) {
        for (RegionInfo regionInfo : regionInfoArray) {
            NvsMaskRegionInfo.RegionInfo nvsRegionInfo = new NvsMaskRegionInfo.RegionInfo(regionInfo.getType());
            List<NvsPosition2D> positionList = nvsRegionInfo.getPoints();
            if (positionList.size() != 0) {
                positionList.clear();
            }
            List<com.veltatix.engine.bean.MeicamPosition2D> points = regionInfo.getPoints();
            for (com.veltatix.engine.bean.MeicamPosition2D point : points) {
                positionList.add(new NvsPosition2D(point.x, point.y));
            }
            NvsMaskRegionInfo.Ellipse2D nvsEllipse2D = nvsRegionInfo.getEllipse2D();
            Ellipse2D ellipse2D = regionInfo.getEllipse2D();
            nvsEllipse2D.setA(ellipse2D.getA());
            nvsEllipse2D.setB(ellipse2D.getB());
            nvsEllipse2D.setTheta(ellipse2D.getTheta());
            // The bean ellipse centre and the transform's anchor, scale and translation below must
            // be non-null, or this throws a NullPointerException.
            nvsEllipse2D.setCenter(new NvsPosition2D(ellipse2D.getCenter().x, ellipse2D.getCenter().y));

            NvsMaskRegionInfo.Transform2D nvsTransform2D = nvsRegionInfo.getTransform2D();
            Transform2D transform2D = regionInfo.getTransform2D();
            nvsTransform2D.setAnchor(new NvsPosition2D(transform2D.getAnchor().x, transform2D.getAnchor().y));
            nvsTransform2D.setRotation(transform2D.getRotation());
            nvsTransform2D.setScale(new NvsPosition2D(transform2D.getScale().x, transform2D.getScale().y));
            nvsTransform2D.setTranslation(new NvsPosition2D(transform2D.getTranslation().x, transform2D.getTranslation().y));

            NvsMaskRegionInfo.Mirror nvsMirror = nvsRegionInfo.getMirror();
            // The mirror is copied only when the SDK region provides one and the bean has one; a
            // null bean centre leaves the SDK centre as created.
            if (null != nvsMirror) {
                Mirror mirror = regionInfo.getMirror();
                if (null != mirror) {
                    nvsMirror.setTheta(mirror.getTheta());
                    nvsMirror.setDistance(mirror.getDistance());
                    com.veltatix.engine.bean.MeicamPosition2D centerPoint = mirror.getCenter();
                    if (centerPoint != null) {
                        nvsMirror.setCenter(new NvsPosition2D(centerPoint.x, centerPoint.y));
                    }
                }
            }
            nvsMaskRegionInfo.addRegionInfo(nvsRegionInfo);
        }
    }

    @Override
    public MeicamMaskRegionInfo clone() {
        return (MeicamMaskRegionInfo) DeepCopyUtil.deepClone(this);
    }

    @Override
    public LMeicamMaskRegionInfo parseToLocalData() {
        LMeicamMaskRegionInfo maskRegionInfo = new LMeicamMaskRegionInfo();
        for (RegionInfo regionInfo : regionInfoArray) {
            maskRegionInfo.getMeicamRegionInfoArray().add(regionInfo.parseToLocalData());
        }
        return maskRegionInfo;
    }

    @Override
    public void recoverFromLocalData(LMeicamMaskRegionInfo maskRegionInfo) {
        List<LMeicamMaskRegionInfo.LRegionInfo> regionInfoList = maskRegionInfo.getMeicamRegionInfoArray();
        if (regionInfoList != null) {
            for (LMeicamMaskRegionInfo.LRegionInfo lRegionInfo : regionInfoList) {
                // The type goes through the constructor, because RegionInfo.recoverFromLocalData
                // does not restore it.
                RegionInfo regionInfo = new RegionInfo(lRegionInfo.getType());
                regionInfo.recoverFromLocalData(lRegionInfo);
                regionInfoArray.add(regionInfo);
            }
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsData) {
        // Anything other than an NvsVideoFx is ignored; if the "Region Info" value is null,
        // setRegionInfo returns without change.
        if (nvsData instanceof NvsVideoFx) {
            setRegionInfo((NvsMaskRegionInfo) (((NvsVideoFx) nvsData).getArbDataVal("Region Info")));
        }
    }

    /**
     * Not transient, so the regions and all their nested beans are part of this object's
     * serialized form.
     */
    private List<RegionInfo> regionInfoArray = new ArrayList<>();


    /**
     * A 2D transform (anchor, scale, rotation, translation) for one region.
     */
    public static class Transform2D implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LTransform2D> {
        private MeicamPosition2D anchor;
        private MeicamPosition2D scale;
        private float rotation;
        private MeicamPosition2D translation;

        /**
         * Defaults form an identity transform: anchor (0,0), scale (1,1), rotation 0 and
         * translation (0,0).
         */
        public Transform2D() {
            anchor = new MeicamPosition2D(0, 0);
            scale = new MeicamPosition2D(1, 1);
            rotation = 0;
            translation = new MeicamPosition2D(0, 0);
        }

        /**
         * Keeps the given position objects by reference, so anything else holding them shares
         * later changes.
         */
        public Transform2D(MeicamPosition2D anchor, MeicamPosition2D scale, float rotation, MeicamPosition2D translation) {
            this.anchor = anchor;
            this.scale = scale;
            this.rotation = rotation;
            this.translation = translation;
        }

        public MeicamPosition2D getAnchor() {
            return anchor;
        }

        public MeicamPosition2D getScale() {
            return scale;
        }

        public float getRotation() {
            return rotation;
        }

        public MeicamPosition2D getTranslation() {
            return translation;
        }

        public void setAnchor(MeicamPosition2D anchor) {
            this.anchor = anchor;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void setScale(MeicamPosition2D scale) {
            this.scale = scale;
        }

        public void setTranslation(MeicamPosition2D translation) {
            this.translation = translation;
        }

        @Override
        public Transform2D clone() {
            return (Transform2D) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LTransform2D parseToLocalData() {
            LMeicamMaskRegionInfo.LTransform2D transform2D = new LMeicamMaskRegionInfo.LTransform2D();
            transform2D.setAnchor(getAnchor().parseToLocalData());
            transform2D.setScale(getScale().parseToLocalData());
            transform2D.setTranslation(getTranslation().parseToLocalData());
            transform2D.setRotation(getRotation());
            return transform2D;
        }

        @Override
        public void recoverFromTimelineData(NvsObject nvsData) {

        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LTransform2D localTransform2D) {
            LMeicamPosition2D anchor = localTransform2D.getAnchor();
            if (null != anchor) {
                setAnchor(new MeicamPosition2D(anchor.x, anchor.y));
            }
            LMeicamPosition2D scale = localTransform2D.getScale();
            if (null != scale) {
                setScale(new MeicamPosition2D(scale.x, scale.y));
            }
            LMeicamPosition2D translation = localTransform2D.getTranslation();
            if (null != translation) {
                setTranslation(new MeicamPosition2D(translation.x, translation.y));
            }
            setRotation(localTransform2D.getRotation());
        }
    }

    /**
     * An ellipse described by its centre, the two values a and b, and an angle theta.
     */
    public static class Ellipse2D implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LEllipse2D> {
        private MeicamPosition2D center;
        private float a;
        private float b;
        private float theta;

        /**
         * Defaults are a (0,0) centre with a, b and theta all 0.
         */
        public Ellipse2D() {
            this.center = new MeicamPosition2D(0, 0);
            this.a = 0;
            this.b = 0;
            this.theta = 0;
        }

        public Ellipse2D(MeicamPosition2D center, float a, float b, float theta) {
            this.center = center;
            this.a = a;
            this.b = b;
            this.theta = theta;
        }

        public MeicamPosition2D getCenter() {
            return center;
        }

        public float getA() {
            return a;
        }

        public float getB() {
            return b;
        }

        public float getTheta() {
            return theta;
        }

        public void setCenter(MeicamPosition2D center) {
            this.center = center;
        }

        public void setA(float a) {
            this.a = a;
        }

        public void setB(float b) {
            this.b = b;
        }

        public void setTheta(float theta) {
            this.theta = theta;
        }

        @Override
        public Ellipse2D clone() {
            return (Ellipse2D) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LEllipse2D parseToLocalData() {
            LMeicamMaskRegionInfo.LEllipse2D ellipse2D = new LMeicamMaskRegionInfo.LEllipse2D();
            ellipse2D.setA(getA());
            ellipse2D.setB(getB());
            // The centre must be non-null here.
            ellipse2D.setCenter(getCenter().parseToLocalData());
            ellipse2D.setTheta(getTheta());
            return ellipse2D;
        }

        @Override
        public void recoverFromTimelineData(NvsObject nvsData) {

        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LEllipse2D ellipse2D) {
            setA(ellipse2D.getA());
            setB(ellipse2D.getB());
            setTheta(ellipse2D.getTheta());
            LMeicamPosition2D center = ellipse2D.getCenter();
            if (null != center) {
                this.center.recoverFromLocalData(center);
            }
        }
    }

    /**
     * One mask region; its type is set only at construction and cannot be changed later.
     */
    public static class RegionInfo implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LRegionInfo> {
        public RegionInfo(int type) {
            this.type = type;
        }

        public List<MeicamPosition2D> getPoints() {
            return points;
        }

        public Ellipse2D getEllipse2D() {
            return ellipse2d;
        }

        public Transform2D getTransform2D() {
            return transform2d;
        }

        public int getType() {
            return type;
        }

        public void setPoints(List<MeicamPosition2D> points) {
            this.points = points;
        }

        public void setEllipse2D(Ellipse2D ellipse2D) {
            this.ellipse2d = ellipse2D;
        }

        public void setTransform2D(Transform2D transform2D) {
            this.transform2d = transform2D;
        }

        public Mirror getMirror() {
            return mirror;
        }

        public void setMirror(Mirror mirror) {
            this.mirror = mirror;
        }

        /**
         * Every new RegionInfo owns its own points list, mirror, ellipse and transform, so the
         * getters return non-null values until a setter is given null.
         */
        private List<MeicamPosition2D> points = new ArrayList<>();
        private Mirror mirror = new Mirror();
        private Ellipse2D ellipse2d = new Ellipse2D();
        private Transform2D transform2d = new Transform2D();
        private int type;

        @Override
        public RegionInfo clone() {
            return (RegionInfo) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LRegionInfo parseToLocalData() {
            // The mirror, ellipse and transform must be non-null, since each one is converted
            // directly; points are appended in list order.
            LMeicamMaskRegionInfo.LRegionInfo meicamRegionInfo = new LMeicamMaskRegionInfo.LRegionInfo(type);
            meicamRegionInfo.setEllipse2D(getEllipse2D().parseToLocalData());
            meicamRegionInfo.setTransform2D(getTransform2D().parseToLocalData());
            meicamRegionInfo.setMirror(getMirror().parseToLocalData());
            List<LMeicamPosition2D> lPourLocalPositions = meicamRegionInfo.getPoints();
            for (MeicamPosition2D position2D : points) {
                lPourLocalPositions.add(position2D.parseToLocalData());
            }
            return meicamRegionInfo;
        }

        @Override
        public void recoverFromTimelineData(NvsObject nvsData) {

        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LRegionInfo lRegionInfo) {
            LMeicamMaskRegionInfo.LTransform2D transform2D = lRegionInfo.getTransform2D();
            if (transform2D != null) {
                this.transform2d.recoverFromLocalData(transform2D);
            }
            LMeicamMaskRegionInfo.LEllipse2D ellipse2D = lRegionInfo.getEllipse2D();
            if (ellipse2D != null) {
                this.ellipse2d.recoverFromLocalData(ellipse2D);
            }
            LMeicamMaskRegionInfo.LMirror meicamMirror = lRegionInfo.getMirror();
            if (meicamMirror != null) {
                this.mirror.recoverFromLocalData(meicamMirror);
            }

            List<LMeicamPosition2D> localMeicamPosition2DList = lRegionInfo.getPoints();
            if (localMeicamPosition2DList != null) {
                for (LMeicamPosition2D localMeicamPosition2D : localMeicamPosition2DList) {
                    points.add(new MeicamPosition2D(localMeicamPosition2D.x, localMeicamPosition2D.y));
                }
            }
        }
    }

    /**
     * A mirror described by a centre, a distance and an angle theta; the centre starts at (0,0),
     * and distance and theta start at 0.
     */
    public static class Mirror implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LMirror> {
        private MeicamPosition2D center = new MeicamPosition2D(0, 0);
        private float distance;
        private float theta;

        public Mirror() {
        }

        public MeicamPosition2D getCenter() {
            return center;
        }

        public void setCenter(MeicamPosition2D center) {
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

        @Override
        public LMeicamMaskRegionInfo.LMirror parseToLocalData() {
            LMeicamMaskRegionInfo.LMirror meicamMirror = new LMeicamMaskRegionInfo.LMirror();
            meicamMirror.setDistance(distance);
            meicamMirror.setTheta(theta);
            meicamMirror.setCenter(center.parseToLocalData());
            return meicamMirror;
        }

        @Override
        public void recoverFromTimelineData(NvsObject nvsData) {

        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LMirror lMirror) {
            setDistance(lMirror.getDistance());
            MeicamPosition2D centerPoint = this.center;
            LMeicamPosition2D lMirrorCenter = lMirror.getCenter();
            if (lMirrorCenter != null && centerPoint != null) {
                this.center.recoverFromLocalData(lMirrorCenter);
            }
            setTheta(lMirror.getTheta());

        }

        @Override
        public Mirror clone() {
            return (Mirror) DeepCopyUtil.deepClone(this);
        }

    }

}
