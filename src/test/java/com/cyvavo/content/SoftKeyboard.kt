package com.cyvavo.content

import android.graphics.Rect
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * A window's decor view with a soft keyboard of [height] px shown over the window's bottom: its
 * visible frame, which apps read to learn of the keyboard, is the display less the keyboard.
 */
@Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
class SoftKeyboard : ShadowViewGroup() {
    var height = 0

    override fun getWindowVisibleDisplayFrame(outRect: Rect) {
        super.getWindowVisibleDisplayFrame(outRect)
        outRect.bottom -= height
    }
}
