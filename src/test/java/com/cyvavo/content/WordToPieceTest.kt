/*
 * Tests the text-to-piece screen against the test backend. A script with forbidden words is
 * stopped and highlighted without using a free try. A clean script opens the editor and uses one
 * try, and the tip then drops from 3 to 2 after a pause and resume. A second test calls the
 * text-to-voice API directly with two voices and compares the audio bytes.
 */
package com.cyvavo.content

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.piece.word.WordToPieceActivity
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.textToVoice
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WordToPieceTest {
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    @Test
    fun aForbiddenWordBlocksAndACleanScriptBecomesAPieceInTheEditor() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800007021")))
        // The user's id lets the test ask the backend how many text-to-video tries were used.
        val uid = state.userByPhone("13800007021")["id"].asString
        grantShootingPermissions()
        val c = Robolectric.buildActivity(WordToPieceActivity::class.java).setup().visible()
        val a = c.get()
        val tip = a.findViewById<TextView>(R.id.tv_tip)!!
        waitUntil { tip.text.toString() == "今日剩余3次免费试用" }
        val text = a.findViewById<EditText>(R.id.et_text)!!
        val go = a.findViewById<View>(R.id.mTextRight)!!

        text.setText("这套房子绝对保值")
        go.performClick()
        waitUntil { a.window.decorView.findViewById<View>(R.id.btn_edit) != null }
        // The edit button returns to the text, which then carries background spans on the
        // forbidden words.
        a.window.decorView.findViewById<View>(R.id.btn_edit)!!.performClick()
        val marked = text.text as Spanned
        assertEquals(listOf("保值", "绝对"), marked.getSpans(0, marked.length, BackgroundColorSpan::class.java)
            .map { marked.substring(marked.getSpanStart(it), marked.getSpanEnd(it)) }.sorted())
        assertEquals(0, state.textToVideoUsed(uid))

        Thread.sleep(600)
        text.setText("客厅朝南，采光充足。小区环境安静。")
        go.performClick()
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(JrCutSameEditorActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(1, state.textToVideoUsed(uid))
        c.pause().resume()
        waitUntil { tip.text.toString() == "今日剩余2次免费试用" }
    }

    @Test
    fun eachVoiceOfTheDubbingListSpeaksTheTextInItsOwnVoice() {
        // as the editor's dubbing tab asks when a voice is picked
        fun speak(vcn: String): ByteArray = runBlocking {
            // The API returns a URL in data, and the bytes behind that URL are the spoken audio in
            // the requested format.
            val url = textToVoice(false, RetrofitWrapper.getRetrofitInstance(), mapOf("format" to "mp3", "text" to "客厅朝南", "vcn" to vcn)).data!!
            URL(url).readBytes()
        }
        // Two voices reading the same text must give different audio.
        assertFalse(speak("xiaoyan").contentEquals(speak("xiaofeng")))
    }
}
