package com.veltatix.capturemodule.makeup;

/**
 * A beauty or shape setting a composed makeup applies.
 */
public class BeautyFxArgs {
}
