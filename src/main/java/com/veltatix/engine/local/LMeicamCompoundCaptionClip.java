package com.veltatix.engine.local;

import com.veltatix.engine.bean.MeicamCompoundCaptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of a compound caption: its style package and the text, font and color of each part.
 */
public class LMeicamCompoundCaptionClip extends LClipInfo {
    private String styleDesc;
    private int itemSelectedIndex;
    private List<MeicamCompoundCaptionItem> compoundCaptionItems = new ArrayList<>();

    public String getStyleDesc() {
        return styleDesc;
    }

    public void setStyleDesc(String styleDesc) {
        this.styleDesc = styleDesc;
    }

    public int getItemSelectedIndex() {
        return itemSelectedIndex;
    }

    public void setItemSelectedIndex(int itemSelectedIndex) {
        this.itemSelectedIndex = itemSelectedIndex;
    }

    public List<MeicamCompoundCaptionItem> getCompoundCaptionItems() {
        return compoundCaptionItems;
    }
}
