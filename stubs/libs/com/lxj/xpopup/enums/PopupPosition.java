// Stand-in for com.lxj.xpopup.enums.PopupPosition (XPopup library).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
