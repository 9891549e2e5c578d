package com.veltatix.myvideo.interfaces;

import com.veltatix.engine.interf.IBaseInfo;

/**
 * Hears the editor's bottom panels; a listener overrides the events it needs.
 */
public abstract class BottomEventListener {
    /**
     * The panel closes; confirm tells whether the user confirmed it.
     */
    public void onDismiss(boolean confirm) {
    }

    /**
     * An item of the panel is clicked; applyToAll tells whether it goes to every clip.
     */
    public void onItemClick(IBaseInfo info, boolean applyToAll) {
    }
}
