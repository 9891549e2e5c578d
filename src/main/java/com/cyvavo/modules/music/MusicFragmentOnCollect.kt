/*
 * Passes a (position, isFav) callback straight to MusicFragment.facoriteCb.
 */
package com.cyvavo.modules.music

internal class MusicFragmentOnCollect(val fragment: MusicFragment) : Function2<Int, Boolean, Unit> {
    override fun invoke(p1: Int, p2: Boolean) {
        fragment.facoriteCb(p1, p2)
    }

}
