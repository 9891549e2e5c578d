/*
 * Holds one menu view and, between attachView and detach, hears MessageEvent posts on the main
 * thread. It sends the event's float value to the view's progress or its int value to the selected
 * position, by event type. Subclasses supply the menu's own steps.
 */
package com.veltatix.myvideo.view.presenter;

import android.content.Context;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.view.base.BaseConfirmMenuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The work behind a confirm menu. While attached it hears the editor's events: 1036 sets the
 * seek bar, 1037 the selected item.
 */
public abstract class BaseConfirmPresenter<V extends BaseConfirmMenuView> {
    private V mView;

    public void attachView(V view) {
        // The view is stored before registering, so an event that arrives right after registration
        // already finds a view.
        mView = view;
        // EventBus rejects a second registration of the same object, so each attachView must be
        // matched by detach before attaching again.
        EventBus.getDefault().register(this);
    }

    public V getView() {
        return mView;
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    public abstract void reset(List<IBaseInfo> dataList);

    public abstract boolean updateData(int position, boolean isFromUser);

    public abstract void onItemClicked(IBaseInfo data, boolean changed);

    public abstract void applyToAll();

    public abstract void onProgressChanged(float progress, String desc, boolean isChange);

    public abstract void onStopTrackingTouch();

    public abstract void confirm();

    /** Loads the menu's items into the view. */
    public abstract void getData(Context context);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other event type is ignored. MAIN mode lets the view be touched directly.
        if (event.getEventType() == 1036) {
            mView.setProgress(event.getFloatValue());
        } else if (event.getEventType() == 1037) {
            mView.updateSelectPosition(event.getIntValue());
        }
    }
}
