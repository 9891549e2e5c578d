/*
 * Listens for ExoPlayer state changes and hands each one to the interface's default handler.
 */
package com.cyvavo.modules.tray

import com.google.android.exoplayer2.Player

class PlayerStateListener : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }
}
