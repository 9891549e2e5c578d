package com.veltatix.myvideo.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * An entry of the canvas style menu: a background picture (assetPath) and its cover.
 */
public class CanvasStyleInfo extends BaseInfo {
}
