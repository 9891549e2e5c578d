package com.veltatix.myvideo.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * A speed curve of the curve speed menu, with its English name.
 */
public class ChangeSpeedCurveInfo extends BaseInfo {
    private String enName;

    public String getEnName() {
        return enName;
    }
}
