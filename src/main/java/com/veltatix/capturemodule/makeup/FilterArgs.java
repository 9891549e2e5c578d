package com.veltatix.capturemodule.makeup;

/**
 * A filter a composed makeup applies.
 */
public class FilterArgs {
}
