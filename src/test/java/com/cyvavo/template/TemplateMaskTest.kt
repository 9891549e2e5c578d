/*
 * Checks that a template slot with a mask model gives its clip a mask effect keyed at two times,
 * and that the masked region at the end is twice as wide as at the start. The test seeds one
 * 1920×1080 clip in the fake media store and opens the picker on a one-slot template. It lays out
 * the grid by hand, picks the clip and presses next. It then reads the mask effect from the
 * engine's current timeline without building the editor.
 */
package com.cyvavo.template

import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.create.PickMediaTest
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamMaskRegionInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplateMaskTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A template slot with a mask: its clip gets a mask region keyed at the start and, grown to the final scale, at the end. */
    @Test
    fun maskedSlotKeysItsRegionFromInitialToFinalScale() {
        TestBackend.server
        resetApp()
        PickMediaTest.clips = listOf(File(app.filesDir, "mask1.mp4").apply { writeBytes(ByteArray(16)) })
        // Gives the clip a 1920×1080 size through the shadow retriever, since the 16-byte file has
        // no real metadata.
        ShadowMediaMetadataRetriever.addMetadata(PickMediaTest.clips[0].path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(PickMediaTest.clips[0].path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
        // One 3 s slot whose mask runs from 0 to 2,000,000 µs, growing from 0.5 to 1 on both axes;
        // the key names are used as the template spells them.
        val template = """{"resourceList":[{"trimIn":0,"trimOut":3000000,"maskModel":{"maskType":4,"startTime":0,"endTime":2000000,
            "initialScaleX":0.5,"initialScaleY":0.5,"finaleScaleX":1,"finaleScaleY":1}}],"captionModelList":[],"aspectRatio":4}"""
        val picker = Robolectric.buildActivity(JRMaterialActivity::class.java,
            Intent(app, JRMaterialActivity::class.java).putExtra("template_json", template)).setup().visible().get()
        var grid: RecyclerView? = null
        waitFor { grid = picker.findViewById<RecyclerView>(R.id.rv_media_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 }; grid != null }
        // Measures and lays out the grid at 1080×1920 by hand so a view holder exists for position
        // 1.
        grid!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid!!.layout(0, 0, 1080, 1920)
        grid!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.v_touch).performClick()
        // Waits past the fast-click guard so the next click is not ignored.
        Thread.sleep(550)
        picker.findViewById<View>(R.id.tv_next).performClick()

        // Picking and pressing next fill the engine's current timeline directly, so the clip is
        // read from there.
        val clip = EditorEngine.getInstance().currentTimeline.getVideoTrack(0).getVideoClip(0)
        val fx = EditorEngine.getInstance().getMaskTargetFx(clip)
        val frames = fx.keyFrameProcessor()
        // Exactly two region key frames: one at the mask's start and one at its end.
        assertEquals(2, frames.getKeyFrameCount("Region Info"))
        // Measures a key frame's region as the spread between the largest and smallest x of its
        // first region's points.
        fun width(atTime: Long): Float {
            val region = frames.getKeyFrame("Region Info", atTime).paramList.first { it.key == "Region Info" }.value as MeicamMaskRegionInfo
            val xs = region.localRegionInfoArray[0].points.map { it.x }
            return xs.max() - xs.min()
        }
        // a rect mask is a quarter of the picture's short side wide at half scale, twice that at full scale
        assertEquals(2f, width(2000000) / width(0), 0.001f)
        // The mask effect must also have Keep RGB turned on.
        assertEquals(true, fx.getBooleanVal("Keep RGB"))
    }
}
