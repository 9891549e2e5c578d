/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsTimelineAnimatedSticker extends NvsObject {
    private final long inPoint;
    private final long outPoint;
    private final String packageId;
    private final String customImagePath;
    private boolean clipAffinityEnabled = true;

    NvsTimelineAnimatedSticker(long inPoint, long outPoint, String packageId, String customImagePath) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.packageId = packageId;
        this.customImagePath = customImagePath;
    }

    public String getAnimatedStickerPackageId() {
        return packageId;
    }

    public String getCustomAnimatedStickerImagePath() {
        return customImagePath;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setClipAffinityEnabled(boolean enabled) {
        clipAffinityEnabled = enabled;
    }
}
