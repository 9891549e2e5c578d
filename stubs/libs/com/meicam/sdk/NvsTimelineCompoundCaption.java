/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimelineCompoundCaption extends NvsObject {
    private final long inPoint;
    private final long outPoint;
    private final String stylePackageId;
    private final List<String> texts = new ArrayList<>();
    private final List<String> fonts = new ArrayList<>();
    private final List<NvsColor> colors = new ArrayList<>();
    private boolean clipAffinityEnabled = true;

    NvsTimelineCompoundCaption(long inPoint, long outPoint, String stylePackageId, int count) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.stylePackageId = stylePackageId;
        for (int i = 0; i < count; i++) {
            texts.add("");
            fonts.add("");
            colors.add(new NvsColor(1, 1, 1, 1));
        }
    }

    public int getCaptionCount() {
        return texts.size();
    }

    public String getCaptionStylePackageId() {
        return stylePackageId;
    }

    public String getText(int index) {
        return texts.get(index);
    }

    public void setText(int index, String text) {
        texts.set(index, text);
    }

    public String getFontFamily(int index) {
        return fonts.get(index);
    }

    public void setFontFamily(int index, String font) {
        fonts.set(index, font);
    }

    public NvsColor getTextColor(int index) {
        return colors.get(index);
    }

    public void setTextColor(int index, NvsColor color) {
        colors.set(index, color);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    /**
     * This stub only stores the flag. In the Meicam SDK, affinity makes the caption move along
     * with the clip under it when clips are moved.
     */
    public void setClipAffinityEnabled(boolean enabled) {
        clipAffinityEnabled = enabled;
    }
}
