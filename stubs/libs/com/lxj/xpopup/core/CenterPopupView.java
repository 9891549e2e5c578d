// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup library): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.CENTER;
    }
}
