/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsVideoClip extends NvsClip {
    NvsVideoClip(String filePath, long inPoint, long trimIn, long trimOut) {
        super(filePath, inPoint, trimIn, trimOut);
    }

    /** Points the clip at another file, keeping its trims. */
    public boolean changeFilePath(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        this.filePath = filePath;
        return true;
    }
}
