// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup library).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/** Opens below the view given to Builder.atView, shading only the part of the screen under that view. */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.TOP;
    }

    @Override
    protected FrameLayout.LayoutParams popupLayoutParams(ViewGroup parent) {
        FrameLayout.LayoutParams lp = super.popupLayoutParams(parent);
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] a = new int[2];
            int[] p = new int[2];
            anchor.getLocationInWindow(a);
            parent.getLocationInWindow(p);
            lp.topMargin = Math.max(0, a[1] + anchor.getHeight() - p[1]);
        }
        return lp;
    }
}
