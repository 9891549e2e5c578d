/*
 * Binds a MusicFragment as receiver so facoriteCb can be passed as an (Int, Boolean) callback;
 * invoke forwards both arguments.
 */
package com.cyvavo.modules.music

import kotlin.jvm.internal.FunctionReferenceImpl

 class OnCollectReference(musicFragment: MusicFragment?) : FunctionReferenceImpl(2,musicFragment,MusicFragment::class.java,"facoriteCb","facoriteCb(IZ)V",0), Function2<Int, Boolean, Any?>{
    override fun invoke(p1: Int, p2: Boolean) {
        (this.receiver as MusicFragment).facoriteCb(p1, p2)
    }
}
