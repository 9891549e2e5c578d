package com.veltatix.player.view.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The box around the video clip being moved, scaled or turned: its four corners in view pixels.
 */
public class PipTransformInfo {
    private List<PointF> cornerPointList = new ArrayList<>();

    public List<PointF> getCornerPointList() {
        return cornerPointList;
    }

    public void setCornerPointList(List<PointF> cornerPointList) {
        this.cornerPointList = cornerPointList;
    }
}
