// Stand-in for com.lxj.xpopup.interfaces.SimpleCallback (XPopup library): hears of a popup's dismissal.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onDismiss(BasePopupView popupView) {
    }
}
