package com.veltatix.myvideo.edit.observer;

import android.database.Observable;

/**
 * Passes the edit history's undo and redo states on to every registered observer.
 */
public class EditOperateObservable extends Observable<EditOperateObserver> {

    public void onUndo(boolean isEmpty) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUndo(isEmpty);
            }
        }
    }

    public void onRecover(boolean isEmpty) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRecover(isEmpty);
            }
        }
    }
}
