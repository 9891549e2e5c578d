/*
 * Holds a composed makeup effect's own filter, shape and beauty argument lists, overriding the
 * parent's accessors so each getter returns exactly what the matching setter stored.
 */
package com.veltatix.capturemodule.makeup;

import java.util.List;

public class ComposeEffectContent extends MakeupEffectContent {

    /**
     * Each list is kept by reference as passed and stays null until set.
     */
    private List<FilterArgs> filter;

    private List<BeautyFxArgs> shape;

    private List<BeautyFxArgs> beauty;

    @Override
    public List<FilterArgs> getFilter() {
        return filter;
    }

    @Override
    public void setFilter(List<FilterArgs> filter) {
        this.filter = filter;
    }

    @Override
    public List<BeautyFxArgs> getShape() {
        return shape;
    }

    @Override
    public void setShape(List<BeautyFxArgs> shape) {
        this.shape = shape;
    }

    @Override
    public List<BeautyFxArgs> getBeauty() {
        return beauty;
    }

    @Override
    public void setBeauty(List<BeautyFxArgs> beauty) {
        this.beauty = beauty;

    }
}
