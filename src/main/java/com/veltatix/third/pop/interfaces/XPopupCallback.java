package com.veltatix.third.pop.interfaces;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Hears of a popup's life: made, about to show, shown, gone. Given to XPopup.Builder.setPopupCallback;
 * PositionPopupView tells it of the first three, the popup's dismissal of the last.
 */
public abstract class XPopupCallback extends SimpleCallback {

    public abstract void onCreated();

    public abstract void beforeShow();

    public abstract void onShow();

    public abstract void onDismiss();

    /**
     * True when the callback has handled the back key itself; the popups here leave the back key to
     * the builder's dismissOnBackPressed and do not ask.
     */
    public abstract boolean onBackPressed();

    @Override
    public final void onDismiss(BasePopupView popupView) {
        onDismiss();
    }
}
