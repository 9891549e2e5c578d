package com.veltatix.myvideo.view.interf;

import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * A panel of the editor's bottom area that reports to a listener.
 */
public interface IBottomView {
    void setListener(BottomEventListener listener);

    BottomEventListener getListener();
}
