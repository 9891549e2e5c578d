/*
 * Marks the link dialog as no longer showing when invoked as its dismiss callback.
 */
package com.cyvavo.modules.piece.word

internal class LinkDialogDismissListener(private val activity: WordToPieceActivity) : () -> Unit {
    override fun invoke() {
        activity.isShowingLinkDialog = false
    }
}
