/*
 * Keeps an undo/redo history of whole-timeline snapshots taken from EditorEngine, each stored as a
 * TimelineEntity row under a random id. The snapshot for the present state lives in mCurrentData
 * and sits on neither stack. addOperate pushes the previous current onto the cancel stack and
 * makes the new snapshot current. cancelOperate and recoverOperate swap the current entry with the
 * top of the other stack and return the row of the entry that becomes current. Observers hear
 * onUndo/onRecover through the shared observable only when the matching flag changes, and one
 * instance is shared through get().
 */
package com.veltatix.myvideo.edit.manager;

import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.db.DbManager;
import com.veltatix.engine.db.TimelineDataDao;
import com.veltatix.engine.db.TimelineEntity;
import com.veltatix.myvideo.edit.OperateData;
import com.veltatix.myvideo.edit.observer.EditOperateObservable;
import com.veltatix.myvideo.edit.observer.EditOperateObserver;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Edit operate manager
 * 直接保存整个时间线数据
 */
public class EditOperateManager implements IEditOperateManager {
    /**
     * The top of mCancelStack is the state before mCurrentData; the top of mRecoverStack is the
     * state after it.
     */
    private ArrayDeque<OperateData> mCancelStack;
    private ArrayDeque<OperateData> mRecoverStack;
    /**
     * Null before the first successful addOperate and after destroy; cancel and recover return
     * null while it is null.
     */
    private OperateData mCurrentData;
    private TimelineDataDao mTimelineDao;
    private EditOperateObservable mOperateObservable;
    /**
     * Last empty state sent to observers; the recover flag starts false, so the first successful
     * addOperate sends onRecover(true).
     */
    private boolean isCancelStackEmpty;
    private boolean isRecoverStackEmpty;

    private EditOperateManager() {
        mCancelStack = new ArrayDeque<>();
        mRecoverStack = new ArrayDeque<>();
        mTimelineDao = DbManager.get().getTimelineDao();
        mOperateObservable = new EditOperateObservable();
        isCancelStackEmpty = true;
        isRecoverStackEmpty = false;
    }

    public static IEditOperateManager get() {
        return Holder.INSTANCE;
    }

    @Override
    public TimelineEntity cancelOperate() {
        if (mCurrentData == null) {
            return null;
        }
        //  取消栈中没有数据 直接返回
        if (mCancelStack.isEmpty()) {
            if (!isCancelStackEmpty) {
                isCancelStackEmpty = true;
                notifyCancel();
            }
            return null;
        }
        //  添加到回复栈并移除取消栈最后一个数据
        mRecoverStack.push(mCurrentData);
        if (isRecoverStackEmpty) {
            isRecoverStackEmpty = false;
            notifyRecover();
        }
        mCurrentData = mCancelStack.pop();
        // Once the last entry is taken, observers hear onUndo(true); the first snapshot added can
        // be returned to but never undone past.
        if (mCancelStack.isEmpty() && !isCancelStackEmpty) {
            isCancelStackEmpty = true;
            notifyCancel();
        }
        return getTimelineData(mCurrentData);
    }

    private void notifyCancel() {
        mOperateObservable.onUndo(isCancelStackEmpty);
    }

    private void notifyRecover() {
        mOperateObservable.onRecover(isRecoverStackEmpty);
    }

    @Override
    public TimelineEntity recoverOperate() {
        // Nothing moves unless there is both a current entry and a redo entry.
        if (mRecoverStack.isEmpty() || mCurrentData == null) {
            return null;
        }
        //  添加到取消栈并移除回复栈最后一个数据
        mCancelStack.push(mCurrentData);
        if (isCancelStackEmpty) {
            isCancelStackEmpty = false;
            notifyCancel();
        }
        mCurrentData = mRecoverStack.pop();
        if (mRecoverStack.isEmpty() && !isRecoverStackEmpty) {
            isRecoverStackEmpty = true;
            notifyRecover();
        }
        return getTimelineData(mCurrentData);
    }

    @Override
    public void addOperate() {
        //  创建最新版本的timeline保存起来
        OperateData newData = createOperateData();
        if (newData == null) {
            return;
        }
        //  操作前把旧的数据入栈
        if (mCurrentData != null) {
            mCancelStack.push(mCurrentData);
        }
        mCurrentData = newData;
        // onUndo(false) is sent only when the stack has just gained its first entry while the flag
        // still said empty.
        if (isCancelStackEmpty && !mCancelStack.isEmpty()) {
            isCancelStackEmpty = false;
            notifyCancel();
        }
        // Resyncs the flag with the stack without notifying, e.g. after destroy emptied the stack
        // while the flag still read false.
        isCancelStackEmpty = mCancelStack.isEmpty();
        mRecoverStack.clear();
        // A new operation discards every redo entry; observers hear this only if they were last
        // told redo existed.
        if (!isRecoverStackEmpty) {
            isRecoverStackEmpty = true;
            notifyRecover();
        }
    }

    private OperateData createOperateData() {
        TimelineEntity entity = new TimelineEntity();
        entity.setId(UUID.randomUUID().toString());
        // Unlike the command-based manager, an empty timeline string is stored as well; this
        // method returns null only when the entry could not be saved.
        entity.setJson(EditorEngine.getInstance().getCurrentTimelineData());
        try {
            //  保存到数据库 需要try catch 出现异常代表这条时间线已经存在
            mTimelineDao.insertAsset(entity);
        } catch (Exception e) {
            // Update only when a row with this id already exists. Failures are logged and null
            // is returned.
            try {
                if (mTimelineDao.getTimelineData(entity.getId()) != null) {
                    //  已存在的时间线 直接更新
                    mTimelineDao.updateAsset(entity);
                } else {
                    LogUtils.e(e);
                    return null;
                }
            } catch (Exception ex) {
                LogUtils.e(ex);
                return null;
            }
        }
        return new OperateData().setId(entity.getId());
    }

    @Override
    public boolean haveOperate() {
        // Reads the stack itself, so it is false after a single add even though mCurrentData is
        // set.
        return mCancelStack.size() > 0;
    }

    private TimelineEntity getTimelineData(OperateData operateData) {
        if (operateData != null) {
            try {
                return mTimelineDao.getTimelineData(operateData.getId());
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    @Override
    public void registerOperateObserver(EditOperateObserver observer) {
        if (observer != null) {
            try {
                mOperateObservable.registerObserver(observer);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void unregisterOperateObserver(EditOperateObserver observer) {
        if (observer != null) {
            try {
                mOperateObservable.unregisterObserver(observer);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void destroy() {
        mCancelStack.clear();
        mRecoverStack.clear();
        // Clearing the current entry makes cancel and recover return null until the next
        // successful add.
        mCurrentData = null;
        try {
            if (mTimelineDao != null) {
                // A failed delete is only logged; the in-memory history is already gone by this
                // point.
                mTimelineDao.deleteAsset();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The holder class is initialized on the first get() call, which creates the single instance
     * lazily and once.
     */
    private static final class Holder {
        private static IEditOperateManager INSTANCE = new EditOperateManager();
    }
}
