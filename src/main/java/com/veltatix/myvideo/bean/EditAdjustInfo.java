package com.veltatix.myvideo.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * An entry of the adjust menu: the picture parameter it changes.
 */
public class EditAdjustInfo extends BaseInfo {
}
