/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsTimelineCaption extends NvsCaption {
    private final boolean modular;

    NvsTimelineCaption(String text, long inPoint, long outPoint, boolean modular) {
        super(text, inPoint, outPoint);
        this.modular = modular;
    }

    public boolean isModular() {
        return modular;
    }
}
