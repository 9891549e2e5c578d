package com.veltatix.capturemodule.makeup;

import java.util.List;

/**
 * What a makeup applies: its makeup packages, and the filters, shapes and beauty settings with them.
 */
public class MakeupEffectContent {
    private List<MakeupArgs> makeupArgs;
    private List<FilterArgs> filter;
    private List<BeautyFxArgs> shape;
    private List<BeautyFxArgs> beauty;

    public List<MakeupArgs> getMakeupArgs() {
        return makeupArgs;
    }

    public List<FilterArgs> getFilter() {
        return filter;
    }

    public void setFilter(List<FilterArgs> filter) {
        this.filter = filter;
    }

    public List<BeautyFxArgs> getShape() {
        return shape;
    }

    public void setShape(List<BeautyFxArgs> shape) {
        this.shape = shape;
    }

    public List<BeautyFxArgs> getBeauty() {
        return beauty;
    }

    public void setBeauty(List<BeautyFxArgs> beauty) {
        this.beauty = beauty;
    }
}
