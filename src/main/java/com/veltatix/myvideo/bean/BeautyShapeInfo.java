package com.veltatix.myvideo.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * An entry of the face shape menu: the effect parameter it drives and its default strength.
 */
public class BeautyShapeInfo extends BaseInfo {
}
