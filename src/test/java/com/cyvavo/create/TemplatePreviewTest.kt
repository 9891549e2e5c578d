package com.cyvavo.create

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvavo.AppLauncher
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.account.itemAt
import com.cyvavo.account.resetApp
import com.cyvavo.account.tap
import com.cyvavo.modules.design.JrTemplatePreviewActivity
import com.cyvavo.modules.other.album.JRLocalMaterialFragment
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.cyvavo.modules.other.album.JRMaterialFragment
import com.cyvavo.services.JRTemplateModel
import com.cyvavo.services.SPService
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.permission.JRPermissionConstants
import com.google.gson.Gson
import com.meicam.sdk.NvsStreamingContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.jr.libbase.utils.MaterialUtils
import com.veltatix.engine.editor.EditorController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Take the same from tab 0: the preview fetches the template and its asset, then "use" picks media for it. */
    @Test
    fun takeSameFromTabZeroLoadsTheTemplateAndUseOpensMediaPicking() {
        resetApp()
        val (launcher, preview) = openPreview()
        val use = preview.findViewById<TextView>(R.id.tv_use)
        assertTrue(use.isEnabled)
        assertEquals("片段：3", preview.findViewById<TextView>(R.id.tv_clip_count).text.toString())
        // the template's flower caption asset was fetched and installed by its package id
        assertTrue(NvsStreamingContext.getInstance().assetPackageManager.isInstalled("m2-uuid", 9))
        use.performClick()
        val picker = launcher.run(10_000) { launcher.top is JRMaterialActivity } as JRMaterialActivity
        val model = Gson().fromJson(picker.intent.getStringExtra("template_json"), JRTemplateModel::class.java)
        assertEquals(3, model.resourceList.size)
        assertEquals(4, model.aspectRatio)
        // the package carries its music, which the template editor's music tab then offers to replace
        assertTrue(model.audioUrl.endsWith("/audio/0.wav") && java.io.File(model.audioUrl).length() > 44)
        launcher.started.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * From the launcher to the picker of the 3-slot template: a pick taken back frees its place, a clip shorter than the slot
     * is refused, a library pick taken back with its slot's delete leaves the selection, and each pick shows its slot on every tab.
     */
    @Test
    fun aPickTakenBackFreesItsSlotAndAClipShorterThanTheSlotIsRefused() {
        resetApp()
        PickMediaTest.clips = (1..4).map { File(app.filesDir, "slot$it.mp4").apply { writeBytes(ByteArray(16)) } }
        PickMediaTest.durations = mapOf("slot2.mp4" to 1500)
        Robolectric.buildContentProvider(PickMediaTest.FakeMediaStore::class.java).create("media")
        val (launcher, preview) = openPreview()
        preview.findViewById<TextView>(R.id.tv_use).performClick()
        val picker = launcher.run(10_000) { launcher.top is JRMaterialActivity } as JRMaterialActivity
        var grid: RecyclerView? = null
        launcher.run(10_000) { grid = picker.findViewById<RecyclerView>(R.id.rv_media_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 4 }; grid != null }
        val count = picker.findViewById<View>(R.id.ll_media_selected).findViewById<TextView>(R.id.tv_selected_num)
        grid!!.tap(1, R.id.v_touch)
        grid!!.tap(1, R.id.v_touch) // taken back
        assertEquals("0/3", count.text.toString())
        assertEquals(0, MaterialUtils.mSelectedMaterialList.size)
        grid!!.tap(2, R.id.v_touch) // 1.5 s for a 3 s slot
        assertEquals("视频时长较短", ShadowToast.getTextOfLatestToast())
        assertEquals("0/3", count.text.toString())
        // clip 1 on 全部, the library's first shot, then clip 3 on 视频
        grid!!.tap(1, R.id.v_touch)
        picker.findViewById<View>(R.id.tv_lib_material).performClick()
        val library = picker.supportFragmentManager.fragments.first { it is JRMaterialFragment } as JRMaterialFragment
        var shots: RecyclerView? = null
        launcher.run(10_000) { shots = library.mFragmentList.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_media_list)?.takeIf { (it.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }; shots != null }
        shots!!.tap(0, R.id.v_touch)
        launcher.run(10_000) { MaterialUtils.mSelectedMaterialList.size == 2 }
        picker.findViewById<View>(R.id.tv_local_album).performClick()
        val videos = picker.supportFragmentManager.fragments.first { it is JRLocalMaterialFragment }.childFragmentManager.fragments
            .first { it.requireArguments().getInt("media.type") == 1 }.requireView().findViewById<RecyclerView>(R.id.rv_media_list)
        videos.tap(3, R.id.v_touch)
        assertEquals("3/3", count.text.toString())
        fun RecyclerView.number(position: Int) = itemAt(position).findViewById<TextView>(R.id.tv_selected_num).text.toString()
        assertEquals("2", shots!!.number(0))
        val slots = picker.findViewById<RecyclerView>(R.id.rv_selected_piece)
        slots.tap(1, R.id.iv_delete) // the second slot's delete takes the library's shot back
        assertEquals("2/3", count.text.toString())
        assertEquals(listOf(1, 3).map { PickMediaTest.clips[it - 1].path }, MaterialUtils.mSelectedMaterialList.map { it.path })
        grid!!.tap(4, R.id.v_touch) // clip 4 fills the freed slot; every tab numbers each pick by its slot
        listOf(grid!!, videos).forEach { assertEquals(listOf("1", "3", "2"), listOf(1, 3, 4).map { p -> it.number(p) }) }
        assertEquals("", shots!!.number(0))
        picker.findViewById<View>(R.id.tv_next).performClick()
        launcher.run(10_000) { launcher.top is JrCutSameEditorActivity }
        assertEquals(listOf(1, 4, 3).map { PickMediaTest.clips[it - 1].path },
            EditorController.getInstance().nvsTimeline.getVideoTrack(0).let { t -> (0 until t.clipCount).map { t.getVideoClip(it).filePath } })
        launcher.started.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** From the launcher's creation home to the first take-same template's preview, once its "use" is enabled. */
    private fun openPreview(): Pair<AppLauncher, JrTemplatePreviewActivity> {
        MainActivity.tabPosition = 0
        SPService.setValue("is_agree_privacy_policy", true)
        shadowOf(app).grantPermissions(*JRPermissionUtils.getClipGroupPermission().flatMap { JRPermissionConstants.getPermissions(it).toList() }.toTypedArray())
        val launcher = AppLauncher()
        val main = launcher.run(10_000) { launcher.top is MainActivity } as MainActivity
        var list: RecyclerView? = null
        launcher.run(10_000) { list = main.findViewById<RecyclerView>(R.id.rv_take_same)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }; list != null }
        list!!.tap(0)
        val preview = launcher.run(10_000) { launcher.top is JrTemplatePreviewActivity } as JrTemplatePreviewActivity
        launcher.run(30_000) { preview.findViewById<TextView>(R.id.tv_use).isEnabled }
        return launcher to preview
    }
}
