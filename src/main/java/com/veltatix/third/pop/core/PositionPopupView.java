/*
 * Settings come from popupInfo, which the XPopup builder fills. contentGravity pins the content to
 * the top, and onCreate turns offsetX and offsetY into margins on the first child. The builder's
 * callback hears onCreated, beforeShow and onShow only if it is an XPopupCallback.
 */
package com.veltatix.third.pop.core;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.veltatix.third.pop.interfaces.XPopupCallback;

/**
 * A popup placed at the builder's offsetX/offsetY from the top left of the screen, or centred
 * across it at offsetY when isCenterHorizontal is set.
 */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    @Override
    protected void onCreate() {
        View content = getChildAt(0);
        if (content != null) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // When centred, offsetX is dropped so the horizontal gravity alone places the content.
            lp.leftMargin = popupInfo.isCenterHorizontal ? 0 : popupInfo.offsetX;
            lp.topMargin = popupInfo.offsetY;
            content.setLayoutParams(lp);
        }
        if (popupInfo.xPopupCallback instanceof XPopupCallback) {
            ((XPopupCallback) popupInfo.xPopupCallback).onCreated();
        }
    }

    @Override
    public BasePopupView show() {
        // beforeShow is skipped when the popup is already showing or show is called off the main
        // thread, but super.show runs either way.
        if (!isShow() && Looper.myLooper() == Looper.getMainLooper()
                && popupInfo.xPopupCallback instanceof XPopupCallback) {
            ((XPopupCallback) popupInfo.xPopupCallback).beforeShow();
        }
        return super.show();
    }

    @Override
    protected void onShow() {
        if (popupInfo.xPopupCallback instanceof XPopupCallback) {
            ((XPopupCallback) popupInfo.xPopupCallback).onShow();
        }
    }
}
