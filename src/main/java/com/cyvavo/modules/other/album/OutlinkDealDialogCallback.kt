/*
 * Supplies an XPopup SimpleCallback subclass whose onDismiss override does nothing.
 */
package com.cyvavo.modules.other.album

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class OutlinkDealDialogCallback: SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView?) {
    }
}
