/*
 * Tests publishing a video to a linked third-party account, from a fresh file and from a saved
 * draft. Each test logs in with a token only, then links an account by running the auth entry
 * activity with a code the backend has been primed to accept. On the publish page it ticks an
 * account cell in the grid, chooses a place with pickAddress and enters a title. Publishing is
 * checked both ways: with no title the page shows a toast and the backend gets no work; with a
 * title the backend holds the work, its upload and its fields.
 */
package com.cyvavo.mine

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.db.JRDraftManager
import com.cyvavo.modules.auth.ThirdAuthEntryActivity
import com.cyvavo.modules.video.publish.AddressSelectActivity
import com.cyvavo.modules.video.publish.VideoPublishActivity
import com.cyvavo.services.SPService
import com.cyvavo.widgets.SearchEditTextBar
import com.jr.libbase.entity.TokenInfo
import com.veltatix.base.bean.MediaData
import com.veltatix.draft.DraftManager
import com.veltatix.engine.EditorEngine
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PublishTest {
    /**
     * A live view of the backend's data; works, uploads, files and OAuth codes are read or primed
     * through it.
     */
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Picks the first place found for "苏州中心" on the address page. */
    private fun pickAddress(page: VideoPublishActivity) {
        // The address row starts the address page. Building that page from the started intent lets
        // the choice flow back to this publish page.
        page.binding.llAddress.performClick()
        val address = Robolectric.buildActivity(AddressSelectActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        address.findViewById<SearchEditTextBar>(R.id.search_bar)!!.editText.setText("苏州中心")
        val list = address.findViewById<RecyclerView>(R.id.rv_address)!!
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Search results arrive asynchronously.
        waitFor { adapter.data.isNotEmpty() }
        // Calls the adapter's item-click listener directly for row 0 instead of touching a view.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 0)
        // Returns only once the publish page shows the chosen place.
        waitFor { page.binding.tvAddress.text.toString() == "苏州中心" }
    }

    /** Links a Kuaishou account as the auth screen does when Kuaishou answers with a code. */
    private fun linkKuaishou(code: String) {
        // Maps the code to itself with dashes turned into underscores, so "ks-pub" maps to
        // "ks_pub".
        state.oauthCodes[code] = code.replace('-', '_') // the code the Kuaishou app hands back
        // Builds the auth entry with the code as an extra, as the other app's callback would
        // deliver it, and waits for the page to close once linking is done.
        val link = Robolectric.buildActivity(ThirdAuthEntryActivity::class.java,
            Intent(app, ThirdAuthEntryActivity::class.java).putExtra("kuaishouCode", code)).setup().get()
        waitFor { link.isFinishing }
    }

    /**
     * Returns the first account cell whose check box is visible, or null. A test only treats a
     * cell as pickable when its box shows.
     */
    private fun GridLayout.checkable() = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<View>(R.id.check_box).visibility == View.VISIBLE }

    @Test
    fun aTitledVideoIsPublishedToTheLinkedKuaishouAccount() {
        // The token is stored without a user object; only the token from the backend login is set.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800006001")))
        linkKuaishou("ks-pub")
        // Copies the backend's stored MP4 bytes into the cache, so the upload size and the
        // three-second duration can be checked later.
        val video = File(app.cacheDir, "piece.mp4").apply { writeBytes(state.files["video/w1.mp4"]!!) } // an MP4 of 3 s

        val page = Robolectric.buildActivity(VideoPublishActivity::class.java,
            Intent(app, VideoPublishActivity::class.java).putExtra("videoPath", video.path)).setup().get()
        val grid = page.findViewById<GridLayout>(R.id.grid_layout)!!
        // The account grid is filled asynchronously after the page starts.
        waitFor { grid.checkable() != null }
        grid.checkable()!!.performClick()

        pickAddress(page)

        page.binding.tvPublish.performClick()
        // With no title the page refuses, and no work with that title reaches the backend.
        assertEquals("请填写标题、选择位置和发布账号", ShadowToast.getTextOfLatestToast())
        assertTrue(state.works.none { it["title"]?.asString == "湖景三房" })

        page.binding.topicEdit.setText("湖景三房")
        page.binding.tvPublish.performClick()
        waitFor { page.isFinishing }
        val work = state.works.first { it["title"]?.asString == "湖景三房" }
        assertEquals("苏州中心", work["location"].asString)
        assertEquals(2, work["thirdPlatformList"].asJsonArray[0].asInt)
        // The work's video is matched to an upload by file id, and that upload's size equals the
        // local file's length.
        assertTrue(state.uploads.any { it["fileId"].asString == work["outVideoId"].asString && it["size"].asLong == video.length() })
        assertEquals(3, work["duration"].asInt)
    }

    @Test
    fun aDraftsCoverIsShownAndPublishedAndAnAccountLinkedFromThePageIsListedAtOnce() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800006002")))
        // Writes a 1024-byte pattern; toByte wraps each index, so the bytes run 0 to 127 and then
        // -128 to -1, repeating.
        val video = File(app.cacheDir, "draft.mp4").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
        // Creates a timeline from one clip with duration 2000 and makes it current, so saveDraft
        // and the page use the same project.
        val timeline = EditorEngine.getInstance().createTimeline(listOf(MediaData().apply { path = video.path; duration = 2000 }))!!
        EditorEngine.getInstance().currentTimeline = timeline
        // Saves the draft with a 9×16 bitmap; the returned cover path is later compared with the
        // uploaded thumbnail.
        val cover = DraftManager.getInstance().saveDraft(timeline, timeline.duration, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888))!!.coverPath
        var listed = false
        // Registers the project in the app's draft list. Waiting for the callback makes sure the
        // record exists before the page opens.
        JRDraftManager.getInstance().addDraftData(timeline.projectId, "1", { listed = true }, null)
        waitFor { listed }

        val page = Robolectric.buildActivity(VideoPublishActivity::class.java, Intent(app, VideoPublishActivity::class.java)
            .putExtra("videoPath", video.path).putExtra("projectId", timeline.projectId).putExtra("draftCoverPath", cover)).setup().get()
        // The page loads the draft's cover into its model before the checks go on.
        waitFor { page.videoPublishModel.localCoverImage.value == cover }
        val grid = page.findViewById<GridLayout>(R.id.grid_layout)!!
        waitFor { grid.childCount > 0 }
        assertEquals(null, grid.checkable()) // no account linked yet
        linkKuaishou("ks-draft")
        waitFor { grid.checkable() != null } // listed without opening the page again
        grid.checkable()!!.performClick()
        pickAddress(page)
        page.binding.topicEdit.setText("带露台的复式")
        page.binding.tvPublish.performClick()
        waitFor { state.works.any { it["title"]?.asString == "带露台的复式" } }
        val thumb = state.works.first { it["title"]?.asString == "带露台的复式" }["thumb"].asString
        // The part of the thumb URL after "/file/" is the backend's file key. Its bytes equal the
        // draft cover, so the cover was uploaded unchanged.
        assertArrayEquals(File(cover).readBytes(), state.files[thumb.substringAfter("/file/")])
    }
}
