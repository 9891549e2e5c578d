package com.veltatix.player.view.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The box drawn around the caption or sticker being edited: its four corners (in screen pixels),
 * the icons at the corners (drawable ids, 0 for none), which corner scales, the shapes inside it
 * that can be tapped and the picture drawn inside.
 */
public class OperationBoxInfo {
    private List<PointF> cornerPointList = new ArrayList<>();
    private List<List<PointF>> insidePointList;
    private int firstQuadrantIcon;
    private int secondQuadrantIcon;
    private int thirdQuadrantIcon;
    private int fourthQuadrantIcon;
    private int scaleQuadrant;
    private int insideCover;

    public List<PointF> getCornerPointList() {
        return cornerPointList;
    }

    public void setCornerPointList(List<PointF> cornerPointList) {
        this.cornerPointList = cornerPointList;
    }

    public PointF getCornerPointF(int index) {
        return cornerPointList != null && index < cornerPointList.size() ? cornerPointList.get(index) : new PointF();
    }

    /** The middle of the box: the average of its corners. */
    public PointF getCenterPointF() {
        PointF center = new PointF();
        if (cornerPointList == null || cornerPointList.isEmpty()) {
            return center;
        }
        for (PointF point : cornerPointList) {
            center.offset(point.x, point.y);
        }
        center.set(center.x / cornerPointList.size(), center.y / cornerPointList.size());
        return center;
    }

    public List<List<PointF>> getInsidePointList() {
        return insidePointList;
    }

    public void setInsidePointList(List<List<PointF>> insidePointList) {
        this.insidePointList = insidePointList;
    }

    public int getFirstQuadrantIcon() {
        return firstQuadrantIcon;
    }

    public void setFirstQuadrantIcon(int firstQuadrantIcon) {
        this.firstQuadrantIcon = firstQuadrantIcon;
    }

    public int getSecondQuadrantIcon() {
        return secondQuadrantIcon;
    }

    public void setSecondQuadrantIcon(int secondQuadrantIcon) {
        this.secondQuadrantIcon = secondQuadrantIcon;
    }

    public int getThirdQuadrantIcon() {
        return thirdQuadrantIcon;
    }

    public void setThirdQuadrantIcon(int thirdQuadrantIcon) {
        this.thirdQuadrantIcon = thirdQuadrantIcon;
    }

    public int getFourthQuadrantIcon() {
        return fourthQuadrantIcon;
    }

    public void setFourthQuadrantIcon(int fourthQuadrantIcon) {
        this.fourthQuadrantIcon = fourthQuadrantIcon;
    }

    public int getScaleQuadrant() {
        return scaleQuadrant;
    }

    public void setScaleQuadrant(int scaleQuadrant) {
        this.scaleQuadrant = scaleQuadrant;
    }

    public int getInsideCover() {
        return insideCover;
    }

    public void setInsideCover(int insideCover) {
        this.insideCover = insideCover;
    }

    /** Empties the box: no corners, shapes or icons. */
    public void clear() {
        cornerPointList = new ArrayList<>();
        insidePointList = null;
        firstQuadrantIcon = secondQuadrantIcon = thirdQuadrantIcon = fourthQuadrantIcon = 0;
        insideCover = 0;
    }
}
