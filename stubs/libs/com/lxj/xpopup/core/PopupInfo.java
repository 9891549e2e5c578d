// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup library): the options a Builder hands to its popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoOpenSoftInput = false;
    public Integer navigationBarColor;
    public int shadowBgColor = 0x7F000000;
    public View atView;
    public int offsetX;
    public int offsetY;
    public boolean isCenterHorizontal;
    public SimpleCallback xPopupCallback;
}
