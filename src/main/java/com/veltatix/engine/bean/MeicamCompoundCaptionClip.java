/*
 * Keeps a multi-part caption's text parts next to its SDK caption object and pushes them onto that
 * object through bindToTimeline. Every method reads the list of MeicamCompoundCaptionItem. Getters
 * check bounds and return null for a bad index, while the font setter and bindToTimeline write
 * only as many parts as the SDK caption reports. Saving copies each item into an
 * LMeicamCompoundCaptionClip. Restoring replaces the list with copies and then binds, so the list
 * must be rebuilt before the push.
 */
package com.veltatix.engine.bean;

import android.graphics.PointF;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsTimelineCompoundCaption;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamCompoundCaptionClip;

import java.util.ArrayList;
import java.util.List;

/**
 * A compound caption on the timeline: a style package with several text parts.
 */
public class MeicamCompoundCaptionClip extends ClipInfo<NvsTimelineCompoundCaption>
        implements TimelineDataParserAdapter<LMeicamCompoundCaptionClip> {
    private String styleDesc;
    /**
     * Saved and restored with the local data; no method here checks it against the item count.
     */
    private int itemSelectedIndex;
    private List<MeicamCompoundCaptionItem> compoundCaptionItems = new ArrayList<>();

    public MeicamCompoundCaptionClip(NvsTimelineCompoundCaption caption, long inPoint, long outPoint, String styleDesc) {
        super(caption, "compound_caption");
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.styleDesc = styleDesc;
    }

    public String getStyleDesc() {
        return styleDesc;
    }

    public List<MeicamCompoundCaptionItem> getCompoundCaptionItems() {
        return compoundCaptionItems;
    }

    /** The box of the whole caption: its items' lines stacked, the widest setting the width. */
    public List<PointF> getCompoundBoundingVertices(int boundingType) {
        // Starts at 1 so an empty list still gives a width of 40. With the texts "Hello" and "Hi"
        // the longest is 5, so the box is 5 × 40 = 200 wide and 2 × 60 = 120 high.
        int longest = 1;
        for (MeicamCompoundCaptionItem item : getCompoundCaptionItems()) {
            longest = Math.max(longest, item.getText() == null ? 0 : item.getText().length());
        }
        return MeicamCaptionClip.boxVertices(longest * 40f, Math.max(1, getCaptionItemCount()) * 60f, 0);
    }

    /** The box of item itemIndex: its line in the stack, top first. */
    public List<PointF> getCaptionBoundingVertices(int itemIndex, int boundingType) {
        MeicamCompoundCaptionItem item = getCaptionItem(itemIndex);
        if (item == null) {
            return null;
        }
        // Each line is 60 high and 40 wide per character, with at least one character, so an empty
        // or null text still gets a width of 40.
        float width = Math.max(1, item.getText() == null ? 0 : item.getText().length()) * 40f;
        // Centres the stack of lines: with 3 items, item 0 is offset by 60, item 1 by 0 and item 2
        // by -60; with 2 items the offsets are 30 and -30.
        float offsetY = (getCaptionItemCount() - 1) * 30f - itemIndex * 60f;
        List<PointF> list = MeicamCaptionClip.boxVertices(width, 60f, 0);
        for (PointF point : list) {
            point.offset(0, offsetY);
        }
        return list;
    }

    public int getCaptionItemCount() {
        return compoundCaptionItems.size();
    }

    public MeicamCompoundCaptionItem getCaptionItem(int index) {
        return index >= 0 && index < compoundCaptionItems.size() ? compoundCaptionItems.get(index) : null;
    }

    public int getItemSelectedIndex() {
        return itemSelectedIndex;
    }

    public void setItemSelectedIndex(int itemSelectedIndex) {
        this.itemSelectedIndex = itemSelectedIndex;
    }

    public void setFontFamily(int index, String font) {
        MeicamCompoundCaptionItem item = getCaptionItem(index);
        if (item != null) {
            item.setFont(font);
            // The bean item changes even when the SDK caption has fewer parts; the SDK is only
            // called for an index it holds.
            if (getObject() != null && index < getObject().getCaptionCount()) {
                getObject().setFontFamily(index, font);
            }
        }
    }

    /** Pushes the text, font and color of each part to the SDK caption. */
    public void bindToTimeline() {
        NvsTimelineCompoundCaption caption = getObject();
        if (caption == null) {
            return;
        }
        caption.setClipAffinityEnabled(false);
        // Bounded by both counts, so extra bean items and extra SDK parts are both left alone.
        for (int i = 0; i < compoundCaptionItems.size() && i < caption.getCaptionCount(); i++) {
            MeicamCompoundCaptionItem item = compoundCaptionItems.get(i);
            caption.setText(i, item.getText());
            caption.setFontFamily(i, item.getFont());
            float[] color = item.getTextColor();
            // The array is read as four floats in NvsColor's red, green, blue, alpha order; a null
            // color leaves the SDK part's color as it is.
            if (color != null) {
                caption.setTextColor(i, new NvsColor(color[0], color[1], color[2], color[3]));
            }
        }
    }

    @Override
    public LMeicamCompoundCaptionClip parseToLocalData() {
        LMeicamCompoundCaptionClip local = new LMeicamCompoundCaptionClip();
        setCommonData(local);
        local.setStyleDesc(styleDesc);
        local.setItemSelectedIndex(itemSelectedIndex);
        for (MeicamCompoundCaptionItem item : compoundCaptionItems) {
            // Copies keep the saved data from sharing mutable items, and their color arrays, with
            // this clip.
            local.getCompoundCaptionItems().add(item.copy());
        }
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamCompoundCaptionClip local) {
        recoverCommonData(local);
        itemSelectedIndex = local.getItemSelectedIndex();
        // Cleared first so a restore replaces the current items rather than adding to them;
        // binding comes last because it reads the rebuilt list.
        compoundCaptionItems.clear();
        for (MeicamCompoundCaptionItem item : local.getCompoundCaptionItems()) {
            compoundCaptionItems.add(item.copy());
        }
        bindToTimeline();
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        // Any other kind of object is ignored and the current one stays.
        if (nvsObject instanceof NvsTimelineCompoundCaption) {
            setObject((NvsTimelineCompoundCaption) nvsObject);
        }
    }
}
