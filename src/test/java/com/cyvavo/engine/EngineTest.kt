/*
 * Exercises the engine layer and the screens built on it. Timelines are made from placeholder
 * videos through TemplatePieceViewModel or EditorEngine.createTimeline, saved and read back
 * through DraftManager and DraftTimelineHelper, compiled with compileTimeline, and exported as
 * templates to TestBackend through VideoExportService. Asynchronous results arrive through
 * callbacks that store into local vars, which waitFor polls while pumping the main looper. Compile
 * outcomes come from observers registered on EngineCallbackManager before compileTimeline is
 * called. EditorEngine's current timeline, SPService's token and the backend state outlive a test,
 * so tests set the current timeline and log in themselves, and the privileged export test removes
 * its template.
 */
package com.cyvavo.engine

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.TestBackend
import com.cyvavo.modules.template.CoverTemplateListActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyvavo.modules.template.viewmodel.TemplatePieceViewModel
import com.cyvavo.services.CaptionModel
import com.cyvavo.services.CaptionService
import com.cyvavo.services.SPService
import com.cyvavo.services.VideoExportService
import com.jr.libbase.entity.TokenInfo
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsTimeline
import com.veltatix.base.bean.MediaData
import com.veltatix.draft.DraftManager
import com.veltatix.draft.data.DraftData
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.EngineCallbackManager
import com.veltatix.engine.bean.MeicamTimeline
import com.veltatix.engine.observer.EngineCallbackObserver
import com.veltatix.myvideo.activity.CompileActivity
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.R
import android.widget.EditText
import android.widget.LinearLayout
import com.dranetro.cutsame.TailorActivity
import com.veltatix.user.manager.DraftTimelineHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import com.google.gson.JsonParser
import java.io.File
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private val dir = ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir

    /**
     * The bytes cycle through 0..250, so compiled output can be checked byte for byte against its
     * sources. The duration and the 1920x1080 size come only from the shadow metadata.
     */
    private fun video(name: String, millis: Int, bytes: Int): MediaData {
        val file = File(dir, name).apply { writeBytes(ByteArray(bytes) { (it % 251).toByte() }) }
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        return MediaData().apply { path = file.path; type = 1 }
    }

    /**
     * Polls get() until it is non-null or 5 s pass, idling the main looper and sleeping 10 ms
     * between tries so that posted callbacks run. It then returns one more get(), which is null on
     * timeout. Booleans are polled by mapping false to null, as in the restore and compile screen
     * tests.
     */
    private fun <T> waitFor(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 5000
        while (get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    /**
     * Returns only what the listener set before getDraftDataByProjectId returned; an error, or an
     * answer delivered later, leaves null.
     */
    private fun draftOf(projectId: String): DraftData? {
        var found: DraftData? = null
        DraftManager.getInstance().getDraftDataByProjectId(projectId, object : DraftManager.DraftDataListener {
            override fun onDraftSuccess(draftData: DraftData?) { found = draftData }
            override fun onDraftError() {}
        })
        return found
    }

    @Test
    fun timelineOfTwoVideosIsSavedAsDraftRestoredAndCompiled() {
        val model = TemplatePieceViewModel()
        // Clips of 2 s and 1.5 s make 3.5 s, which is 3_500_000 microseconds.
        model.initTimeLine(arrayListOf(video("a.mp4", 2000, 3000), video("b.mp4", 1500, 2000)))
        val timeline = model.getTimeline()!!
        assertEquals(3_500_000L, timeline.duration)
        // The timeline is 1280 wide although both sources report 1920x1080.
        assertEquals(1280, timeline.videoResolution.imageWidth)
        val cover = model.getEngine()!!.grabImageFromTimeline(timeline, 0, NvsRational(1, 2))
        DraftManager.getInstance().saveDraft(timeline, timeline.duration, cover, "2")

        val draft = draftOf(timeline.projectId)!!
        // A length of 3.5 s shows as 00:03, with the half second dropped.
        assertEquals("00:03", draft.duration) // as the draft card shows it
        assertTrue(File(draft.coverPath).isFile)
        var restored: MeicamTimeline? = null
        // Restoring is asynchronous, and the callback's timeline is waited for below.
        DraftTimelineHelper.recoverTimelineFromDraft(draft) { restored = it }
        val copy = waitFor { restored }!!
        assertEquals(timeline.duration, copy.duration)
        assertEquals(timeline.projectId, copy.projectId)
        val clips = copy.getVideoTrack(0).videoClipList
        assertEquals(listOf("a.mp4", "b.mp4"), clips.map { File(it.filePath).name })
        // The second clip starts where the first ends, at 2 s.
        assertEquals(listOf(0L, 2_000_000L), clips.map { it.inPoint })

        var progress = 0
        var done: Boolean? = null
        // The observer is registered before compiling so that neither progress nor completion is
        // missed. done is true only if the compile was not cancelled.
        EngineCallbackManager.get().registerCallbackObserver(object : EngineCallbackObserver() {
            override fun onCompileProgress(timeline: NvsTimeline, p: Int) { progress = p }
            override fun onCompileCompleted(timeline: NvsTimeline, isCanceled: Boolean) { done = !isCanceled }
        })
        val out = File(dir, "out/made.mp4")
        // true only means the compile started; success is reported through onCompileCompleted.
        assertTrue(EditorEngine.getInstance().compileTimeline(copy, 0, copy.duration, out.path, 256, 0, 2, 0, null))
        assertEquals(true, waitFor { done })
        assertEquals(100, progress)
        // The output equals both sources' bytes joined in clip order, a before b.
        assertArrayEquals(File(dir, "a.mp4").readBytes() + File(dir, "b.mp4").readBytes(), out.readBytes())
    }

    @Test
    fun draftWithoutTimelineJsonRestoresToNothing() {
        val draft = DraftData().apply { projectId = "P1"; jsonData = "not a timeline" }
        var called = false
        var restored: MeicamTimeline? = null
        DraftTimelineHelper.recoverTimelineFromDraft(draft) { called = true; restored = it }
        // The callback still runs, with null, when the JSON is not a timeline.
        waitFor { if (called) true else null }
        assertTrue(called)
        assertNull(restored)
    }

    @Test
    fun compileFailsWhenAClipFileIsGone() {
        val engine = EditorEngine.getInstance()
        val media = video("c.mp4", 1000, 100)
        // The timeline is built while the file exists, so deleting the file afterwards leaves a
        // clip pointing at nothing.
        val timeline = engine.createTimeline(listOf(media))!!
        File(media.path).delete()
        var failed: Boolean? = null
        EngineCallbackManager.get().registerCallbackObserver(object : EngineCallbackObserver() {
            override fun onCompileFailed(timeline: NvsTimeline) { failed = true }
        })
        val out = File(dir, "failed.mp4")
        // Starting the compile still succeeds; the failure is reported through onCompileFailed and
        // no output file is left.
        assertTrue(engine.compileTimeline(timeline, 0, timeline.duration, out.path, 256, 0, 2, 0, null))
        assertNotNull(waitFor { failed })
        assertTrue(!out.exists())
    }

    @Test
    fun compileScreenExportsTheCurrentTimelineSavesItsDraftAndOpensPublishing() {
        val engine = EditorEngine.getInstance()
        // CompileActivity exports EditorEngine's current timeline, so it is set before the screen
        // starts; the intent only names the projectId.
        engine.currentTimeline = engine.createTimeline(listOf(video("d.mp4", 1000, 700)))!!
        val projectId = engine.currentTimeline.projectId
        // The implicit action must resolve through the manifest, as checked next, for the screen
        // to be reached by name.
        val intent = Intent("com.veltatix.myvideo.activity.CompileActivity").putExtra("projectId", projectId)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(CompileActivity::class.java, intent).setup().get()
        // The screen finishes after exporting and starting publishing.
        waitFor { if (activity.isFinishing) true else null }
        val publish = shadowOf(activity).nextStartedActivity!!
        assertEquals("com.cyvavo.modules.video.publish.VideoPublishActivity", publish.component!!.className)
        assertEquals(projectId, publish.getStringExtra("projectId"))
        // The exported video carries the single 700-byte source unchanged.
        assertArrayEquals(File(dir, "d.mp4").readBytes(), File(publish.getStringExtra("videoPath")!!).readBytes())
        // Publishing gets the cover path of the draft the screen saved under the same projectId.
        assertEquals(draftOf(projectId)!!.coverPath, publish.getStringExtra("draftCoverPath"))
    }

    @Test
    fun freeEditorTrimsAClipAddsACaptionSavesTheDraftAndReopensIt() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val picked = arrayListOf(video("e.mp4", 2000, 300), video("f.mp4", 1000, 200))
        val intent = Intent(app, DraftEditActivity::class.java).putParcelableArrayListExtra("bundle.data", picked)
        // The editor is given a logged-in token before it starts.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, TestBackend.server.state().login("13700000008")))
        val editor = Robolectric.buildActivity(DraftEditActivity::class.java, intent).setup().get()
        val track = editor.findViewById<LinearLayout>(R.id.ll_track)
        // There is one track cell per picked clip.
        assertEquals(2, track.childCount)
        track.getChildAt(0).performClick()
        // Cell 0 is selected so the trim applies to e.mp4, cutting it from 2 s to 1.5 s; the
        // timeline then lasts 1.5 + 1 = 2.5 s.
        editor.trimSelectedClip(1_500_000)
        editor.findViewById<EditText>(R.id.et_caption).setText("Sunny flat")
        editor.findViewById<android.view.View>(R.id.btn_add_caption).performClick()
        editor.findViewById<android.view.View>(R.id.btn_save_draft).performClick()
        val timeline = EditorEngine.getInstance().currentTimeline
        assertEquals(2_500_000L, timeline.duration)

        val draft = draftOf(timeline.projectId)!!
        // A length of 2.5 s shows as 00:02.
        assertEquals("00:02", draft.duration)
        var listed: com.cyvavo.db.LocalDraftData? = null
        // JRDraftManager answers through a callback, so each poll asks again and gives it 50 ms,
        // until the local draft list has the entry.
        waitFor { com.cyvavo.db.JRDraftManager.getInstance().getDraft(timeline.projectId) { listed = it }; Thread.sleep(50); listed }
        assertEquals("00:02", listed!!.duration)
        var restored: MeicamTimeline? = null
        DraftTimelineHelper.recoverTimelineFromDraft(draft) { restored = it }
        // The restored timeline becomes the current one, so the editor opened below without extras
        // edits it.
        EditorEngine.getInstance().currentTimeline = waitFor { restored }!!
        val reopened = Robolectric.buildActivity(DraftEditActivity::class.java).setup().get()
        assertEquals(2, reopened.findViewById<LinearLayout>(R.id.ll_track).childCount)
        val caption = EditorEngine.getInstance().currentTimeline.getStickerCaptionTrackList()[0].getClipInfoList()[0]
        assertEquals("Sunny flat", (caption as com.veltatix.engine.bean.MeicamCaptionClip).text)
        // The caption ends at 1_500_000, where the trimmed first clip ends.
        assertEquals(1_500_000L, caption.outPoint)
    }

    @Test
    fun tailorReturnsTheNewStartOfTheSlot() {
        val file = video("g.mp4", 5000, 100)
        // The setup is a 5 s video, a 2 s slot and a current start of 1 s.
        val intent = Intent().putExtra("videoPath", file.path).putExtra("videoLimit", 2_000_000L).putExtra("startTrim", 1_000_000L)
        val tailor = Robolectric.buildActivity(TailorActivity::class.java, intent).setup().get()
        val bar = tailor.findViewById<android.widget.SeekBar>(com.dranetro.cutsame.R.id.sb_tailor_start)
        // The bar runs over the possible starts in milliseconds: 5000 − 2000 = 3000.
        assertEquals(3000, bar.max)
        bar.progress = 2500
        tailor.findViewById<android.view.View>(com.dranetro.cutsame.R.id.activity_tailor_sure).performClick()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(tailor).resultCode)
        // A progress of 2500 ms comes back as 2_500_000 microseconds.
        assertEquals(2_500_000L, shadowOf(tailor).resultIntent.getLongExtra("intentTrim", 0))
    }

    @Test
    fun videoTemplateExportIsRegisteredOnlyWithThePrivilege() {
        val state = TestBackend.server.state()
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13700000007")))
        val engine = EditorEngine.getInstance()
        engine.currentTimeline = engine.createTimeline(listOf(video("h.mp4", 1000, 50)))!!
        // The counts are taken first so that only this test's upload and templates are looked at.
        val before = state.templates.size
        val uploads = state.uploads.size
        VideoExportService().exportVideoTemplate("Lake view")
        // Waits for the upload after the earlier count. The extra 500 ms gives a registration time
        // to appear before its absence is asserted.
        waitFor { state.uploads.getOrNull(uploads) }
        Thread.sleep(500)
        assertEquals("videoTemplate", state.uploads[uploads].get("folder").asString)
        // Without the privilege the package is uploaded to the videoTemplate folder, but no
        // template is registered.
        assertEquals(before, state.templates.size)

        state.grantExportTemplate("13700000007")
        VideoExportService().exportVideoTemplate("Lake view")
        // With the privilege, the same export registers a template titled with the given name.
        val made = waitFor { state.templates.firstOrNull { it.get("title").asString == "Lake view" } }!!
        assertEquals(1, made.get("type").asInt)
        state.templates.remove(made) // the shared backend's take-same list stays as seeded for the other tests
    }

    @Test
    fun videoTemplateExportCarriesEachCaptionsOwnText() {
        val state = TestBackend.server.state()
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13700000009")))
        val engine = EditorEngine.getInstance()
        engine.currentTimeline = engine.createTimeline(listOf(video("j.mp4", 2000, 50)))!!
        // Two captions are added, from 0 to 1 s and from 1 to 2 s, each with its own text.
        CaptionService().addCaption(engine.currentTimeline, CaptionModel("North light", trimOut = 1_000_000))
        CaptionService().addCaption(engine.currentTimeline, CaptionModel("Quiet street", trimIn = 1_000_000, trimOut = 2_000_000))
        val uploads = state.uploads.size
        VideoExportService().exportVideoTemplate("Two captions")
        // The upload record's key finds the package in the backend's files.
        val zip = ZipInputStream(state.files[waitFor { state.uploads.getOrNull(uploads) }!!.get("key").asString]!!.inputStream())
        while (!zip.nextEntry!!.name.endsWith("template.json")) Unit
        val captions = JsonParser.parseString(zip.readBytes().decodeToString()).asJsonObject.getAsJsonArray("captionModelList")
        // Each caption keeps its own text, in the order the captions were added.
        assertEquals(listOf("North light", "Quiet street"), captions.map { it.asJsonObject.get("content").asString })
    }

    @Test
    fun coverTemplateListShowsTheCoverTemplates() {
        // The backend is touched so that it is running before the screen requests its list.
        TestBackend.server
        val screen = Robolectric.buildActivity(CoverTemplateListActivity::class.java).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(com.cyvavo.R.id.recycle_template)
        val adapter = list.adapter as com.cyvavo.adapter.design.TemplateCoverListAdapter
        // The adapter fills asynchronously, so the test waits for a first item.
        waitFor { adapter.data.firstOrNull() }
        // The list holds exactly the single seeded cover template.
        assertEquals(listOf("封面·简约"), adapter.data.map { it.title })
    }

    @Test
    fun captionServiceClampsTheCaptionToTheTimelineOnANewTrack() {
        val timeline = EditorEngine.getInstance().createTimeline(listOf(video("i.mp4", 2000, 40)))!!
        // The requested 9 s end lies past the 2 s timeline.
        val caption = CaptionService().addCaption(timeline, CaptionModel("Two rooms", trimIn = 500_000, trimOut = 9_000_000))!!
        // A caption track is created, since the new timeline had none.
        assertEquals(1, timeline.stickerCaptionTrackCount)
        assertEquals("Two rooms", caption.text)
        // The start stays at 0.5 s, and the end is clamped to the 2 s timeline length.
        assertEquals(listOf(500_000L, 2_000_000L), listOf(caption.inPoint, caption.outPoint))
    }
}
