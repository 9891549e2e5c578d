package com.veltatix.myvideo.edit.observer;

/**
 * Hears whether undo and redo are possible: each call passes whether that history is now empty.
 */
public interface EditOperateObserver {
    void onUndo(boolean isEmpty);

    void onRecover(boolean isEmpty);
}
