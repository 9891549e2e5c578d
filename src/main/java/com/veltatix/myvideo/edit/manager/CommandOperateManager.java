/*
 * Keeps an undo/redo history of timeline snapshots. Each snapshot is the command state serialized
 * by CommandManager, stored as a TimelineEntity row under a random id. addOperate saves a
 * snapshot, pushes its id on the cancel stack and clears the recover stack. cancelOperate and
 * recoverOperate move the top id from one stack to the other and return the stored row for the id
 * that moved. The two empty flags remember what observers were last told, so cancel and recover
 * notify onUndo/onRecover only when a flag changes. One instance is shared through get(), and
 * destroy drops the history, the stored rows and the command cache.
 */
package com.veltatix.myvideo.edit.manager;

import android.text.TextUtils;

import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.command.CommandManager;
import com.veltatix.engine.db.DbManager;
import com.veltatix.engine.db.TimelineDataDao;
import com.veltatix.engine.db.TimelineEntity;
import com.veltatix.myvideo.edit.OperateData;
import com.veltatix.myvideo.edit.observer.EditOperateObservable;
import com.veltatix.myvideo.edit.observer.EditOperateObserver;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * 时间线操作管理器 通过command管理
 */
public class CommandOperateManager implements IEditOperateManager {

    /**
     * Ids of saved snapshots; the top of mCancelStack is the latest added or recovered entry, and
     * each cancel moves that entry onto mRecoverStack.
     */
    private ArrayDeque<OperateData> mCancelStack;
    private ArrayDeque<OperateData> mRecoverStack;

    /**
     * Last empty state sent to observers for each stack; the recover flag starts false, and no
     * cancel can happen before an add, so the first recover notification always comes from
     * addOperate.
     */
    private boolean isCancelStackEmpty;
    private boolean isRecoverStackEmpty;

    private TimelineDataDao mTimelineDao;
    private EditOperateObservable mOperateObservable;

    private CommandOperateManager() {
        mCancelStack = new ArrayDeque<>();
        mRecoverStack = new ArrayDeque<>();
        isCancelStackEmpty = true;
        isRecoverStackEmpty = false;
        mTimelineDao = DbManager.get().getTimelineDao();
        mOperateObservable = new EditOperateObservable();
    }

    public static IEditOperateManager get() {
        return CommandOperateManager.Holder.INSTANCE;
    }

    /**
     * 取消操作
     *
     * @return 操作数据
     */
    @Override
    public TimelineEntity cancelOperate() {
        //  取消栈中没有数据 直接返回
        if (mCancelStack.isEmpty()) {
            // Observers are told only if they were last told undo was available; otherwise the
            // call returns quietly.
            if (!isCancelStackEmpty) {
                isCancelStackEmpty = true;
                notifyCancel();
            }
            return null;
        }
        // The popped entry itself is returned below, so the caller receives the snapshot that was
        // on top, the one this undo removes.
        OperateData target = mCancelStack.pop();
        // onUndo(true) is sent only when this pop emptied the stack and the flag still said
        // otherwise.
        if (mCancelStack.isEmpty() && !isCancelStackEmpty) {
            isCancelStackEmpty = true;
            notifyCancel();
        }
        if (target == null) {
            //  数据为空 异常情况
            return null;
        }
        //  添加到回复栈
        mRecoverStack.push(target);
        if (isRecoverStackEmpty) {
            isRecoverStackEmpty = false;
            notifyRecover();
        }
        // A missing row or a DAO exception gives null here, even though the id has already moved
        // to the recover stack.
        return getTimelineData(target);
    }

    private void notifyCancel() {
        mOperateObservable.onUndo(isCancelStackEmpty);
    }

    private void notifyRecover() {
        mOperateObservable.onRecover(isRecoverStackEmpty);
    }

    /**
     * 把回复栈和取消栈的数据往中间对调即可实现回复
     *
     * @return 操作数据
     */
    @Override
    public TimelineEntity recoverOperate() {
        if (mRecoverStack.isEmpty()) {
            return null;
        }
        //  从recover中获取到即将要恢复的数据
        OperateData target = mRecoverStack.pop();
        // onRecover(true) is sent only when this pop took the last redo entry.
        if (mRecoverStack.isEmpty() && !isRecoverStackEmpty) {
            isRecoverStackEmpty = true;
            notifyRecover();
        }
        if (target == null) {
            return null;
        }
        //  把即将要恢复的数据添加到取消栈
        mCancelStack.push(target);
        if (isCancelStackEmpty) {
            isCancelStackEmpty = false;
            notifyCancel();
        }
        // Example: after adds with ids A, B, C and two cancels, cancel holds [A] and recover holds
        // [B, C] with B on top; this call returns B's row and leaves cancel as [B, A].
        return getTimelineData(target);
    }

    /**
     * 添加操作
     */
    @Override
    public void addOperate() {
        //  创建最新版本的timeline保存起来
        OperateData operate = createOperateData();
        // An empty command string stores nothing and leaves both stacks and both flags untouched.
        if (operate == null) {
            return;
        }
        // Unlike cancel and recover, both notifications fire on every successful add, even when
        // the flags already held these values; a new operation discards every redo entry.
        mCancelStack.push(operate);
        isCancelStackEmpty = false;
        notifyCancel();
        mRecoverStack.clear();
        isRecoverStackEmpty = true;
        notifyRecover();
    }

    private OperateData createOperateData() {
        String json = CommandManager.getInstance().saveCommand();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TimelineEntity entity = new TimelineEntity();
        entity.setId(UUID.randomUUID().toString());
        entity.setJson(json);
        try {
            //  保存到数据库 需要try catch 出现异常代表这条时间线已存在
            mTimelineDao.insertAsset(entity);
        } catch (Exception e) {
            LogUtils.e(e);
            // Update only when a row with this id already exists; otherwise nothing was stored.
            try {
                if (mTimelineDao.getTimelineData(entity.getId()) != null) {
                    //  已存在的时间线 直接更新
                    mTimelineDao.updateAsset(entity);
                } else {
                    return null;
                }
            } catch (Exception ex) {
                LogUtils.e(ex);
                return null;
            }
        }
        // The id is returned only when the insert or the update stored the row.
        return new OperateData().setId(entity.getId());
    }

    @Override
    public boolean haveOperate() {
        // Reads the stack itself, not isCancelStackEmpty, so it is true whenever at least one
        // entry can be undone.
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
        // Only the in-memory stacks are cleared here; the two empty flags keep their last values.
        mCancelStack.clear();
        mRecoverStack.clear();
        try {
            if (mTimelineDao != null) {
                // A failed delete is only logged, so the command cache below is still cleared.
                mTimelineDao.deleteAsset();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        //  清空所有的command操作
        CommandManager.getInstance().deleteCache();
    }

    /**
     * The holder class is initialized on the first get() call, which creates the single instance
     * lazily and once.
     */
    private static final class Holder {
        private static IEditOperateManager INSTANCE = new CommandOperateManager();
    }
}
