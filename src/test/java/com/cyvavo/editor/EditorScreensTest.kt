package com.cyvavo.editor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.create.PickMediaTest
import com.cyvavo.mine.settle
import com.veltatix.base.bean.MediaData
import com.veltatix.myvideo.R
import com.veltatix.myvideo.activity.ClipReplaceActivity
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.activity.MaterialSelectActivity
import com.veltatix.myvideo.activity.SelectMusicActivity
import com.veltatix.myvideo.bean.MusicInfo
import com.veltatix.player.ImageRectCutActivity
import com.veltatix.player.view.RectSelectView
import com.veltatix.player.view.TailorView
import com.veltatix.player.view.bean.TransformData
import com.veltatix.third.pop.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun video(name: String, millis: Int) = File(app.filesDir, name).apply {
        writeBytes(ByteArray(64))
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
    }

    /** The device's media store lists these files (5 s each). */
    private fun media(vararg files: File) {
        PickMediaTest.clips = files.toList()
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
    }

    private fun RecyclerView.tap(position: Int, id: Int = 0) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == 0) it else it.findViewById(id) }.performClick()
    }

    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, type)
        extras.forEach { (k, v) -> when (v) { is Long -> intent.putExtra(k, v); is Int -> intent.putExtra(k, v); is Float -> intent.putExtra(k, v)
            is TransformData -> intent.putExtra(k, v); else -> intent.putExtra(k, v.toString()) } }
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    private fun View.touch(vararg moves: Pair<Int, Pair<Float, Float>>) {
        val t = SystemClock.uptimeMillis()
        moves.forEach { (action, p) -> dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.first, p.second, 0)) }
    }

    @Test
    fun clipReplaceReturnsWhereTheScrolledWindowStarts() {
        val page = open(ClipReplaceActivity::class.java, "videoPath" to video("long.mp4", 10_000).path, "videoLimit" to 3_000_000L)
        val strip = page.findViewById<TailorView>(R.id.activity_tailor_view)
        settle { strip.pixelPerMicrosecond > 0 }
        settle { strip.getChildAt(0).width > strip.width }
        strip.touch(MotionEvent.ACTION_DOWN to (10f to 10f))
        strip.scrollTo((strip.width * 0.4).toInt(), 0) // the window spans 0.8 of the width for 3 s: 1.5 s in
        strip.touch(MotionEvent.ACTION_UP to (10f to 10f))
        page.findViewById<View>(R.id.activity_tailor_sure).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getLongExtra("intentTrim", -1) in 1_480_000L..1_520_000L)
    }

    @Test
    fun clipReplaceShowsAPictureWithoutTheStrip() {
        val page = open(ClipReplaceActivity::class.java, "videoPath" to video("p.jpg", 0).path, "sourceType" to 2)
        assertEquals(View.GONE, page.findViewById<View>(R.id.activity_tailor_view).visibility)
        assertTrue(page.findViewById<LinearLayout>(R.id.activity_tailor_fragment_container).getChildAt(0) is PhotoView)
    }

    @Test
    fun rectCutMovesThePictureOnlyWhereItStillCoversTheBox() {
        // A 16:9 picture under a square box is scaled to cover its height: it can slide sideways only.
        val page = open(ImageRectCutActivity::class.java, "videoPath" to video("wide.mp4", 1000).path,
            "raw_ratio" to 1f, "transform_data" to TransformData())
        val box = page.findViewById<RectSelectView>(com.veltatix.player.R.id.rect_selector)
        settle { box.width > 0 && box.rectSize[0] > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the box is laid over the picture after layout
        box.touch(MotionEvent.ACTION_DOWN to (100f to 100f), MotionEvent.ACTION_MOVE to (130f to 100f),
            MotionEvent.ACTION_MOVE to (150f to 140f), MotionEvent.ACTION_UP to (150f to 140f))
        page.findViewById<View>(R.id.activity_tailor_sure).performClick()
        val data = shadowOf(page).resultIntent.getParcelableExtra<TransformData>("rectData")!!
        assertEquals(50f, data.transX) // the second move's sideways 20 too, not its downward 40
        assertEquals(0f, data.transY)
    }

    @Test
    fun twoClipsPickedInTheMaterialSelectorOpenTheFreeEditor() {
        media(video("c1.mp4", 2000), video("c2.mp4", 3000))
        val page = open(MaterialSelectActivity::class.java)
        var grid: RecyclerView? = null
        settle { grid = page.supportFragmentManager.fragments.firstOrNull { it is com.veltatix.myvideo.fragment.MaterialSelectFragment }?.view?.findViewById(R.id.rv_media_list); (grid?.adapter?.itemCount ?: 0) == 3 }
        (1..2).forEach { grid!!.tap(it, R.id.v_touch) }
        assertEquals("已选2个", page.findViewById<TextView>(R.id.tv_title).text.toString())
        page.findViewById<View>(R.id.tv_start_edit).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(DraftEditActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("c1.mp4", "c2.mp4"), next.getParcelableArrayListExtra<MediaData>("bundle.data")!!.map { File(it.path).name })
    }

    @Test
    fun musicPickedInTheMusicSelectorIsReturnedWhole() {
        media(File(app.filesDir, "song.mp3").apply { writeBytes(ByteArray(8)) })
        val page = open(SelectMusicActivity::class.java)
        var list: RecyclerView? = null
        settle { list = page.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.rv_music_list); (list?.adapter?.itemCount ?: 0) == 1 }
        list!!.tap(0)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rl_selected_music_parent).visibility)
        page.findViewById<View>(R.id.bt_use_music).performClick()
        val music = shadowOf(page).resultIntent.getSerializableExtra("bundle.data") as MusicInfo
        assertEquals("song.mp3" to 5_000_000L, File(music.filePath).name to music.trimOut)
    }
}
