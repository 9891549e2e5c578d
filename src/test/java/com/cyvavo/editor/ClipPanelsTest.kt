/*
 * Robolectric end-to-end test of the clip panels in DraftEditActivity. It imports two 2 s clips
 * through the launch intent and selects the second. Through the nested pick helper it opens the
 * in-animation and out-animation panels, waits for the one package the material service lists,
 * taps it once to download it and again to apply it. It then sets the beauty strength from a seek
 * bar and saves the draft. Finally it reads the draft back from DraftManager and rebuilds a
 * timeline with DraftTimelineHelper, asserting that all three settings survive.
 */
package com.cyvavo.editor

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.TestBackend
import com.cyvavo.account.waitFor
import com.veltatix.base.bean.MediaData
import com.veltatix.business.assets.fragment.adapter.CommonAdapter
import com.veltatix.draft.DraftManager
import com.veltatix.draft.data.DraftData
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.myvideo.R
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.view.BottomContainer
import com.veltatix.myvideo.view.MYSeekBarTextView
import com.veltatix.user.manager.DraftTimelineHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClipPanelsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The chosen clip gets an in and an out animation picked from the material service, then a beauty
     * strength; all stay with the clip when the draft is saved and reopened.
     */
    @Test
    fun animationAndBeautyPanelsChangeTheChosenClipAndSurviveTheDraft() {
        // The value is discarded; reading it only makes sure the test backend object is
        // initialized before the editor starts.
        TestBackend.server
        // Each clip gets a 64-byte file and a 2000 ms duration registered with the shadowed
        // retriever under the same path the editor will open.
        val picked = arrayListOf("a.mp4", "b.mp4").mapTo(ArrayList()) { name ->
            MediaData().apply {
                path = File(app.cacheDir, name).apply { writeBytes(ByteArray(64)) }.path
                type = 1
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
            }
        }
        val intent = Intent(app, DraftEditActivity::class.java).putParcelableArrayListExtra("bundle.data", picked)
        val editor = Robolectric.buildActivity(DraftEditActivity::class.java, intent).setup().visible().get()
        // The test relies on the track's child at index 1 being the clip read on the next line,
        // the second of video track 0.
        editor.findViewById<ViewGroup>(R.id.ll_track).getChildAt(1).performClick()
        val clip = EditorEngine.getInstance().currentTimeline.getVideoTrack(0).getVideoClip(1)
        val bottom = editor.findViewById<BottomContainer>(R.id.fl_bottom_container)

        fun pick(entry: Int, packageId: String) {
            editor.findViewById<View>(entry).performClick()
            // Each panel is a fragment in the bottom container, so its list is looked up anew for
            // every pick.
            val list = bottom.showFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The list must hold exactly the expected package before tapping, so position 0 is
            // that package.
            waitFor { (list.adapter as CommonAdapter).data.map { it.packageId } == listOf(packageId) }
            fun tap() {
                // Without a measure and a layout the RecyclerView binds no holders and
                // findViewHolderForAdapterPosition returns null.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 600)
                list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            }
            tap() // downloads and installs the package
            // The second tap only applies the animation once the item reports it is downloaded.
            waitFor { (list.adapter as CommonAdapter).getItem(0)!!.isHadDownloaded }
            Thread.sleep(600) // the list takes one tap in half a second
            tap()
        }
        pick(R.id.tv_animation_in, "m3-uuid")
        // The in animation lands in packageID with the in flag set.
        assertEquals("m3-uuid", clip.animationData.packageID)
        assertTrue(clip.animationData.isAnimationIn)
        pick(R.id.tv_animation_out, "m4-uuid")
        // The out animation goes to packageID2, so both animations coexist on one clip.
        assertEquals("m4-uuid", clip.animationData.packageID2)

        editor.findViewById<View>(R.id.tv_beauty).performClick()
        bottom.showFragment!!.requireView().findViewById<MYSeekBarTextView>(R.id.seek_bar).setProgress(60)
        // A progress of 60 reads back as a Strength of 0.6, within 0.001.
        assertEquals(0.6f, clip.getVideoFxByType("rawBuiltin", "beauty").getFloatVal("Strength"), 0.001f)

        editor.findViewById<View>(R.id.btn_save_draft).performClick()
        var draft: DraftData? = null
        // The draft is read right after this call, so the test counts on onDraftSuccess arriving
        // before the call returns; an error leaves draft null and fails at draft!!.
        DraftManager.getInstance().getDraftDataByProjectId(EditorEngine.getInstance().currentTimeline.projectId, object : DraftManager.DraftDataListener {
            override fun onDraftSuccess(draftData: DraftData?) { draft = draftData }
            override fun onDraftError() {}
        })
        var reopened: MeicamTimeline? = null
        // The rebuilt timeline arrives through the callback, hence the wait below.
        DraftTimelineHelper.recoverTimelineFromDraft(draft!!) { reopened = it }
        waitFor { reopened != null }
        val kept = reopened!!.getVideoTrack(0).getVideoClip(1)
        // Pairing the package with the in flag checks both in one assertion.
        assertEquals("m3-uuid" to true, kept.animationData.packageID to kept.animationData.isAnimationIn)
        assertEquals("m4-uuid", kept.animationData.packageID2)
        assertEquals(0.6f, kept.getVideoFxByType("rawBuiltin", "beauty").getFloatVal("Strength"), 0.001f)
    }
}
