package com.veltatix.myvideo.edit.manager;

import com.veltatix.engine.db.TimelineEntity;
import com.veltatix.myvideo.edit.observer.EditOperateObserver;

/**
 * The edit history: record a step, undo and redo it (each gives the timeline to restore).
 */
public interface IEditOperateManager {
    TimelineEntity cancelOperate();

    TimelineEntity recoverOperate();

    void addOperate();

    boolean haveOperate();

    void registerOperateObserver(EditOperateObserver observer);

    void unregisterOperateObserver(EditOperateObserver observer);

    void destroy();
}
