/*
 * Forwards a clicked video URL to the activity, which shows it in a video dialog.
 */
package com.cyvavo.modules.piece.word

internal class VideoUrlClickListener(private val activity: WordToPieceActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.showVideoDialog(it)
    }
}
