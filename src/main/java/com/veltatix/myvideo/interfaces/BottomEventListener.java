package com.veltatix.myvideo.interfaces;

/**
 * Hears the editor's bottom panels; a listener overrides the events it needs.
 */
public abstract class BottomEventListener {
    /**
     * The panel closes; confirm tells whether the user confirmed it.
     */
    public void onDismiss(boolean confirm) {
    }
}
