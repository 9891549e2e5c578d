/*
 * Exercises the material picker under Robolectric: the local album, the network library with
 * download, search, orientation filter and preview, and a shared material page. FakeMediaStore
 * answers MediaStore queries from the companion's clips and durations, which setUp fills with
 * three small files before each test. Tests open the picker with extras, find a media grid by
 * walking the fragment tree, and tap items after forcing a layout. Picks are read from
 * MaterialUtils' shared selection list or from the activity's result. waitFor mixes virtual looper
 * time with real sleeps so that work on other threads can finish.
 */
package com.cyvavo.create

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.content.Mp4Retriever
import com.cyvavo.adapter.JRNetMaterialAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.modules.other.album.JRLocalMaterialFragment
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.cyvavo.modules.other.album.JRMaterialFragment
import com.veltatix.base.bean.MediaSection
import com.veltatix.myvideo.activity.MaterialPreviewActivity
import com.jr.libbase.utils.MaterialUtils
import com.veltatix.base.bean.MediaData
import com.veltatix.myvideo.fragment.JrMaterialSelectFragment
import com.veltatix.myvideo.fragment.adapter.JrMaterialSelectPreviewAdapter
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PickMediaTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The device's videos as MediaStore lists them: the files the test puts in place. */
    class FakeMediaStore : ContentProvider() {
        override fun onCreate() = true
        // Ignores the uri, selection, arguments and sort. Each query returns one row per file in
        // clips, with values chosen by column name so they follow the projection's order.
        // media_type 3 is MediaStore's video type, _id counts from 1, duration falls back to 5000
        // ms, and unknown columns get 0.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            clips.forEachIndexed { i, f ->
                cursor.addRow(projection!!.map {
                    when (it) {
                        "_id" -> i + 1; "_data" -> f.path; "media_type" -> 3; "_display_name" -> f.name
                        "duration" -> durations[f.name] ?: 5000; "bucket_display_name" -> "Camera"; else -> 0
                    }
                })
            }
            return cursor
        }
        // Writes are ignored, so the provider's content changes only through clips and durations.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Kept static so that the provider instance Robolectric creates and the tests read the same
     * lists.
     */
    companion object {
        var clips = listOf<File>()
        /** Lengths (ms) of some clips by file name; the others last 5 s. */
        var durations = mapOf<String, Int>()
    }

    @Before
    fun setUp() {
        // Touching TestBackend.server first makes sure the backend object is initialized before
        // resetApp and the picker use it.
        TestBackend.server
        resetApp()
        // Three 16-byte files named clip1 to clip3. They hold no real video, so their length comes
        // from the provider's duration column.
        clips = (1..3).map { File(app.filesDir, "clip$it.mp4").apply { writeBytes(ByteArray(16)) } }
        // Registered under the authority media, the one MediaStore uses, so the picker's queries
        // reach FakeMediaStore.
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media")
    }

    /**
     * Unlike TrayTest's helper, each pass advances virtual time by 50 ms and also sleeps 20 ms in
     * real time. After 8 s the check is asserted once more instead of throwing directly, so a
     * check with side effects runs again at the end.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    private fun open(vararg extras: Pair<String, Any>): JRMaterialActivity {
        val intent = Intent(app, JRMaterialActivity::class.java)
        // Int values become Int extras and all others become strings, so "2" for draftType arrives
        // as a String.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(JRMaterialActivity::class.java, intent).setup().visible().get()
    }

    /** The media grids of a page of the picker (local album or library), found through its fragments. */
    private fun grids(fragments: List<Fragment>): List<RecyclerView> = fragments.flatMap {
        val own = if (it is JrMaterialSelectFragment && it.view != null) listOf(it.requireView().findViewById<RecyclerView>(R.id.rv_media_list)) else emptyList()
        own + grids(it.childFragmentManager.fragments)
    }

    /**
     * first throws while no grid has items, which is why callers wrap it in runCatching and retry.
     */
    private fun FragmentActivity.grid(page: Class<*>) = grids(supportFragmentManager.fragments.filter { page.isInstance(it) })
        .first { (it.adapter?.itemCount ?: 0) > 0 }

    private fun RecyclerView.tapSelect(position: Int, id: Int = R.id.v_touch) {
        // A RecyclerView that has not been laid out has no rows. An exact 1080 x 1920 measure and
        // layout binds the visible positions, so the view holder can be found.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        // Runs what the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun localVideoIsPickedAndReturnedToCaller() {
        // As the teleprompter asks: one video, returned in "bundle.data".
        val a = open("selected.type" to 6, "selectedMaxNum" to 1)
        var grid: RecyclerView? = null
        waitFor { grid = runCatching { a.grid(com.cyvavo.modules.other.album.JRLocalMaterialFragment::class.java) }.getOrNull(); grid != null }
        assertEquals(4, grid!!.adapter!!.itemCount) // a date header and the three clips
        // Position 1 is the first clip, right after the header.
        grid!!.tapSelect(1)
        waitFor { a.findViewById<View>(R.id.tv_next).visibility == View.VISIBLE }
        a.findViewById<View>(R.id.tv_next).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val picked = shadowOf(a).resultIntent.getParcelableArrayListExtra<MediaData>("bundle.data")!!
        // Only the first clip, the one tapped at position 1, comes back.
        assertEquals(listOf(clips[0].path), picked.map { it.path })
    }

    @Test
    fun oneKeyPieceTakesThreeClipsToTemplatePieces() {
        // draftType goes in as the string "2"; selectedMaxNum 7 leaves room for all three clips.
        val a = open("from_page" to 0, "draftType" to "2", "selected.type" to 4, "selectedMaxNum" to 7)
        var grid: RecyclerView? = null
        waitFor { grid = runCatching { a.grid(com.cyvavo.modules.other.album.JRLocalMaterialFragment::class.java) }.getOrNull(); grid != null }
        (1..3).forEach { grid!!.tapSelect(it) }
        assertEquals(3, MaterialUtils.mSelectedMaterialList.size)
        val toPiece = a.findViewById<TextView>(R.id.tv_to_piece)
        assertTrue(toPiece.isShown && toPiece.text.isNotBlank()) // the user finds the button
        toPiece.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals("com.cyvavo.modules.template.TemplatePieceActivity", next.component!!.className)
        // The next screen receives the clips in the order they were tapped.
        assertEquals(clips.map { it.path }, next.getParcelableArrayListExtra<MediaData>("bundle.data")!!.map { it.path })
    }

    @Test
    fun theSelectedStripsDeleteTakesAPickBack() {
        val a = open("selected.type" to 4, "selectedMaxNum" to 7)
        var grid: RecyclerView? = null
        waitFor { grid = runCatching { a.grid(JRLocalMaterialFragment::class.java) }.getOrNull(); grid != null }
        (1..3).forEach { grid!!.tapSelect(it) }
        // Strip position 1 is the second pick, clip2, removed with its delete icon.
        a.findViewById<RecyclerView>(R.id.rv_selected_list).tapSelect(1, R.id.iv_delete)
        assertEquals(listOf(clips[0].path, clips[2].path), MaterialUtils.mSelectedMaterialList.map { it.path })
        @Suppress("UNCHECKED_CAST")
        val items = (grid!!.adapter as BaseQuickAdapter<MediaSection, *>).data
        // Grid items 1 to 3 are the clips after the header; clip2 has lost its selected state.
        assertEquals(listOf(true, false, true), (1..3).map { items[it].t.isState })
        assertEquals(2, items[3].t.position) // the third pick is now the second
    }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun libraryPageListsNetworkMaterialsAndDownloadsThePick() {
        val a = open()
        // One virtual second lets the activity run its start-up work before the library tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.findViewById<View>(R.id.tv_lib_material).performClick()
        var grid: RecyclerView? = null
        // The first tab of the dictionary's material types ("1"): the two aerial videos.
        waitFor { grid = runCatching { a.grid(com.cyvavo.modules.other.album.JRMaterialFragment::class.java) }.getOrNull(); grid != null }
        waitFor { (grid!!.adapter as JrMaterialSelectPreviewAdapter).data.size == 2 }
        grid!!.tapSelect(0)
        // A tap starts a download, and the pick joins the selection once the download completes.
        waitFor { MaterialUtils.mSelectedMaterialList.size == 1 }
        val local = File(MaterialUtils.mSelectedMaterialList[0].path)
        assertTrue(local.isFile && local.length() > 0)
        // the downloaded file lasts as long as the library lists it
        val listed = TestBackend.server.state().seed.getAsJsonArray("netMaterials")[0].asJsonObject["duration"].asLong * 1000
        assertEquals(listed.toString(), MediaMetadataRetriever().apply { setDataSource(local.path) }.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))

        // Search the library by a word of the title, preview the find, then pick it.
        a.supportFragmentManager.fragments.first { it is JRMaterialFragment }.requireView().findViewById<View>(R.id.ll_search).performClick()
        val edit = a.findViewById<EditText>(R.id.et_search)
        edit.setText("夜景")
        // Firing the search editor action runs the search the way the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = a.findViewById<RecyclerView>(R.id.rv_search)
        waitFor { (found.adapter as JRNetMaterialAdapter).data.size == 1 }
        // ll_preview opens the preview screen without adding to the selection.
        found.tapSelect(0, R.id.ll_preview)
        assertEquals(MaterialPreviewActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        Thread.sleep(600) // a second tap within half a second counts as a double tap
        found.tapSelect(0, R.id.tv_selected_num)
        waitFor { MaterialUtils.mSelectedMaterialList.size == 2 }
        assertTrue(File(MaterialUtils.mSelectedMaterialList[1].path).isFile)

        // The strip's delete takes the first pick back.
        a.findViewById<View>(R.id.tv_cancel).performClick()
        // Kept before the delete, because the list shifts once the first pick is removed.
        val second = MaterialUtils.mSelectedMaterialList[1]
        a.findViewById<RecyclerView>(R.id.rv_selected_list).tapSelect(0, R.id.iv_delete)
        assertEquals(listOf(second), MaterialUtils.mSelectedMaterialList.toList())
        // The library grid's first item, the first pick, is no longer marked as selected.
        assertTrue(!(grid!!.adapter as JrMaterialSelectPreviewAdapter).data[0].t.isState)
    }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun aLibraryPickWhoseDownloadFailedIsDownloadedAgainOnTheNextTap() {
        MaterialUtils.instance.materialPaths.clear() // forget earlier tests' downloads
        val a = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.findViewById<View>(R.id.tv_lib_material).performClick()
        var grid: RecyclerView? = null
        waitFor { grid = runCatching { a.grid(JRMaterialFragment::class.java) }.getOrNull(); grid != null }
        // A function, so each wait sees the adapter's current data.
        val items = { (grid!!.adapter as JrMaterialSelectPreviewAdapter).data }
        waitFor { items().size == 2 }
        // The server has not the file at first (404): the item goes back to be tapped again.
        val files = TestBackend.server.state().files
        // The item's path holds the backend file key after /file/; removing its bytes makes the
        // download fail.
        val key = items()[0].t.path.substringAfter("/file/")
        val bytes = files.remove(key)!!
        // finally puts the bytes back even if the wait fails, so the retry below and later tests
        // find the file.
        try {
            grid!!.tapSelect(0)
            waitFor { items()[0].downState == JrMaterialSelectFragment.STATUS_NO_DOWNLOAD }
        } finally {
            files[key] = bytes
        }
        // With the file back, a second tap on the same item downloads it.
        grid!!.tapSelect(0)
        waitFor { MaterialUtils.mSelectedMaterialList.size == 1 }
        assertTrue(File(MaterialUtils.mSelectedMaterialList[0].path).isFile)
    }

    @Test
    fun sharedMaterialsShowThePictureInThePhotoTabAndTheVideosLength() {
        val a = open("shareId" to "sh1")
        // The shared page is the local-material fragment opened with type 1 in its arguments.
        val shared = a.supportFragmentManager.fragments.first { it is JRLocalMaterialFragment && it.requireArguments().getInt("type") == 1 }
        // The shared page's tabs: all, videos, pictures; each list opens with the date header.
        fun tab(i: Int): List<MediaSection> = runCatching {
            // Returns an empty list until the tab's view and adapter exist, so waitFor can keep
            // polling it.
            @Suppress("UNCHECKED_CAST")
            (shared.childFragmentManager.fragments.filterIsInstance<JrMaterialSelectFragment>()[i].requireView()
                .findViewById<RecyclerView>(R.id.rv_media_list).adapter as BaseQuickAdapter<MediaSection, *>).data
        }.getOrDefault(emptyList())
        // Two entries each: the date header and one item, a picture in tab 2 and a video in tab 1.
        waitFor { tab(2).size == 2 && tab(1).size == 2 }
        assertTrue(tab(2)[1].t.path.endsWith("/material/nm2.png"))
        // Index 1 skips the header; the video's length is 8000 ms.
        assertEquals(8000L, tab(1)[1].t.duration)
    }

    @Test
    fun theLibrarysSearchFiltersByOrientationAndPreviewsANetworkVideo() {
        val a = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.findViewById<View>(R.id.tv_lib_material).performClick()
        // Waits until the library fragment has a view before its search row is clicked.
        waitFor { a.supportFragmentManager.fragments.any { it is JRMaterialFragment && it.view != null } }
        a.supportFragmentManager.fragments.first { it is JRMaterialFragment }.requireView().findViewById<View>(R.id.ll_search).performClick()
        val edit = a.findViewById<EditText>(R.id.et_search)
        edit.setText("空镜")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = a.findViewById<RecyclerView>(R.id.rv_search)
        val ids = { (found.adapter as JRNetMaterialAdapter).data.map { it.id } }
        waitFor { ids() == listOf("nm1", "nm3") } // a landscape and a portrait shot
        a.findViewById<View>(R.id.ll_orientation).performClick()
        // Collects every TextView with id tv_name in the window by walking down through view
        // groups; the orientation options are among them.
        fun chips(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { chips(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.id == R.id.tv_name })
        // Picks the option that leaves only nm3, the portrait shot.
        chips(a.window.decorView).first { it.text == "竖屏" }.performClick()
        waitFor { ids() == listOf("nm3") }

        // Its preview plays the network video instead of closing.
        found.tapSelect(0, R.id.ll_preview)
        val preview: ActivityController<MaterialPreviewActivity> =
            Robolectric.buildActivity(MaterialPreviewActivity::class.java, shadowOf(a).nextStartedActivity).setup()
        // A virtual second passes before the test checks that the preview is still open and holds
        // a fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(!preview.get().isFinishing)
        assertTrue(preview.get().supportFragmentManager.fragments.isNotEmpty())
    }
}
