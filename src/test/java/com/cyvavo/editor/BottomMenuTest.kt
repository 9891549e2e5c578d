/*
 * Robolectric tests of editing a compound caption from the player of DraftEditActivity. Each test
 * builds a 2 s timeline in the shared EditorEngine singleton and adds a compound caption whose
 * first item reads "Old". It then opens the editor and clicks the player, so the bottom container
 * shows the caption panel. One test types new text and presses OK, then checks the caption bean,
 * the engine object behind it and that the panel has closed. The other types text and presses
 * Cancel, then checks that the engine object reads "Old" again. Buttons are found by walking the
 * view tree for a TextView whose label matches a string resource.
 */
package com.cyvavo.editor

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamCompoundCaptionClip
import com.veltatix.myvideo.R
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.view.BottomContainer
import com.veltatix.myvideo.view.MYCompoundCaptionEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BottomMenuTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The free editor opened as the cut-same editor's import opens it, over a timeline with a compound caption. */
    private fun openEditorWithCompoundCaption(): Pair<DraftEditActivity, MeicamCompoundCaptionClip> {
        // The shadowed retriever reports the 2000 ms registered below for this path, so the 64
        // bytes need no real video content.
        val file = File(app.cacheDir, "m.mp4").apply { writeBytes(ByteArray(64)) }
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        val engine = EditorEngine.getInstance()
        engine.currentTimeline = engine.createTimeline(listOf(MediaData().apply { path = file.path; type = 1 }))!!
        // The caption spans 0 to 2,000,000, the same length as the 2000 ms clip when counted in
        // microseconds.
        val caption = engine.currentTimeline.addStickCaptionTrack(0).addCompoundCaption(0, 2_000_000, "title")!!
        caption.getCaptionItem(0).text = "Old"
        val editor = Robolectric.buildActivity(DraftEditActivity::class.java, Intent(app, DraftEditActivity::class.java).putExtra("from_page", 4)).setup().get()
        // Clicking the player over the caption is what opens the compound-caption panel that
        // captionEditor reads from the bottom container.
        editor.findViewById<View>(R.id.live_window).performClick()
        return editor to caption
    }

    /**
     * Null when the bottom container shows nothing, which is how the OK test sees the panel
     * closed; a shown view of another type throws ClassCastException.
     */
    private fun captionEditor(editor: DraftEditActivity) =
        editor.findViewById<BottomContainer>(R.id.fl_bottom_container).showView as MYCompoundCaptionEditView?

    private fun View.button(text: Int): View? = if (this is TextView && this.text.toString() == app.getString(text)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).button(text) } }

    @Test
    fun clickOnThePlayerEditsTheCompoundCaptionThere() {
        val (editor, caption) = openEditorWithCompoundCaption()
        val panel = captionEditor(editor)!!
        // The panel's first child is its text box; the cast fails if that child is anything else.
        panel.getChildAt(0).let { it as EditText }.setText("Lake view")
        panel.button(android.R.string.ok)!!.performClick()
        assertEquals("Lake view", caption.getCaptionItem(0).text)
        // Both the caption bean and the engine object behind it must carry the new text.
        assertEquals("Lake view", caption.`object`.getText(0))
        assertNull(captionEditor(editor))
    }

    @Test
    fun cancelPutsTheTextBack() {
        val (editor, caption) = openEditorWithCompoundCaption()
        val panel = captionEditor(editor)!!
        panel.getChildAt(0).let { it as EditText }.setText("Lake view")
        // Typing writes through to the caption at once, before any button is pressed, so Cancel
        // has to undo it.
        assertEquals("Lake view", caption.getCaptionItem(0).text)
        panel.button(android.R.string.cancel)!!.performClick()
        // After Cancel only the engine object's text is checked.
        assertEquals("Old", caption.`object`.getText(0))
    }
}
