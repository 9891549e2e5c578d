/*
 * Checks that the word-detection screen marks the forbidden words of a typed text with foreground
 * colour spans and sets its state label. It also checks that extraction from a share link on the
 * pick screen ends with the recognizer's no-text answer, both in the state label and in a toast.
 * Both tests log in through the test backend first.
 */
package com.cyvavo.content

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.modules.design.WordDetectionActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.cyvavo.modules.design.VideoExtractionPickActivity

@RunWith(RobolectricTestRunner::class)
class WordDetectionTest {
    @Test
    fun forbiddenWordIsMarkedInTheResult() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13800005031")))
        val a = Robolectric.buildActivity(WordDetectionActivity::class.java).setup().visible().get()
        a.findViewById<EditText>(R.id.et_text).setText("这套房子绝对保值")
        a.findViewById<android.view.View>(R.id.tv_query).performClick()
        val result = a.findViewById<android.widget.TextView>(R.id.et_result)
        // The result arrives later; the test polls until the field is filled.
        waitUntil { result.text.isNotEmpty() }
        val text = result.text as Spanned
        val marked = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }.sorted()
        assertEquals(listOf("保值", "绝对"), marked)
        assertEquals(a.getString(R.string.check_have_word_detection), a.findViewById<android.widget.TextView>(R.id.tv_state).text.toString())
    }

    /**
     * Mp4Retriever lets the metadata of the downloaded clip be read from its own MP4 boxes.
     */
    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun textExtractionFromAShareLinkEndsWithTheRecognizersAnswer() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13800005032")))
        grantShootingPermissions()
        val a = Robolectric.buildActivity(VideoExtractionPickActivity::class.java).setup().visible().get()
        a.findViewById<EditText>(R.id.et_text).setText("看房 https://v.douyin.com/demo1/ 复制此链接")
        a.findViewById<android.view.View>(R.id.tv_key_pick_txt).performClick()
        val state = a.findViewById<android.widget.TextView>(R.id.tv_pick_state)
        waitUntil { state.isShown && state.text.toString() == "未识别到文案" }
        assertEquals("视频中未识别到文案！", ShadowToast.getTextOfLatestToast())
    }
}
