/*
 * Exercises the drafts and works lists of the creation home as a signed-in user. setUp resets the
 * app, selects tab 0, stores a token and a profile taken from the test server's state, and grants
 * the draft and notification permissions. Each test builds MainActivity and uses page to find the
 * DesignVideoFragment whose param1 matches a status. It clicks row views with click and reaches
 * popups through tap, which targets the last child of the content view. Results are checked
 * against the stored drafts or the recorded activity starts.
 */
package com.cyvavo.design

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.adapter.design.DesignVideoAdapter
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.modules.design.childFragment.DesignVideoFragment
import com.cyvavo.modules.design.ShareActivity
import com.cyvavo.modules.template.JrCutSameEditorActivity
import com.cyvavo.modules.video.preview.VideoPreviewActivity
import com.cyvavo.services.SPService
import com.cyvavo.utils.permission.JRPermissionConstants
import com.cyvavo.utils.JRPermissionUtils
import com.google.gson.Gson
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DesignVideoTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val state = TestBackend.server.state()

    @Before
    fun setUp() {
        resetApp()
        MainActivity.tabPosition = 0
        val phone = "13800000000" // the seed's user with two published works
        // The fourth TokenInfo argument is what the server state's login returns for this phone,
        // so the app's requests run as that user.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login(phone)))
        SPService.setValue("userInfo", Gson().fromJson(state.userByPhone(phone), UserDetail::class.java))
        JRPermissionUtils.getDraftGroupPermission().forEach { shadowOf(app).grantPermissions(*JRPermissionConstants.getPermissions(it)) }
        // A logged-in user's main page asks for notifications first; granted, it asks nothing.
        shadowOf(app).grantPermissions(*JRPermissionConstants.getPermissions("NOTIFICATIONS"))
    }

    /**
     * The home creates its pages later, so this waits for the child fragment with this status to
     * have a view. The view check keeps requireView from throwing on a fragment not yet created.
     */
    private fun page(main: MainActivity, status: Int): RecyclerView {
        val home = main.supportFragmentManager.findFragmentByTag("HomeDesignFragment")!!
        var list: RecyclerView? = null
        waitFor {
            list = home.childFragmentManager.fragments.filterIsInstance<DesignVideoFragment>()
                .firstOrNull { it.arguments?.getInt("param1") == status && it.view != null }?.requireView()?.findViewById(R.id.rv_video)
            list != null
        }
        return list!!
    }

    private fun RecyclerView.click(position: Int, id: Int) {
        // While the holder at that position is not bound, the list is measured and laid out at
        // 1080×1920 and the wait goes on. The run block always yields false, so only a bound view
        // ends the wait.
        waitFor { findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(id) != null || run { measure(0, 0); layout(0, 0, 1080, 1920); false } }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        // Leaves 550 ms of wall-clock time between clicks, the same gap HomeDesignTest uses to get
        // past a fast-click guard.
        Thread.sleep(550)
    }

    /** Clicks the view in the topmost layer: the open popup, else the screen. */
    private fun MainActivity.tap(id: Int) = top().findViewById<View>(id).performClick()

    /**
     * A popup added to the content view is its last child, so tap reaches the popup's buttons
     * rather than the page beneath it.
     */
    private fun MainActivity.top() = findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }

    @Test
    fun freeDraftIsRenamedButNotToNothingThenDeleted() {
        val id = saveListedDraft("d1.mp4", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val drafts = page(main, DesignVideoFragment.STATUS_DRAFT)
        drafts.click(0, R.id.iv_audio_edit)
        main.tap(R.id.tv_rename)
        main.tap(R.id.tv_sure) // an empty name is refused: the box stays
        assertEquals(View.VISIBLE, main.top().findViewById<View>(R.id.et_content).visibility)
        main.top().findViewById<EditText>(R.id.et_content).setText("湖景三房")
        main.tap(R.id.tv_sure)
        // The rename is stored asynchronously, so the draft is read again until its title matches.
        waitFor { storedDraft(id)?.title == "湖景三房" }
        drafts.click(0, R.id.iv_audio_edit)
        main.tap(R.id.tv_delete)
        main.tap(R.id.tv_cancel) // the tip's left button, labelled 删除 there
        waitFor { storedDraft(id) == null }
    }

    @Test
    fun templateDraftOpensInTheCutSameEditor() {
        saveListedDraft("d2.mp4", "2")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val drafts = page(main, DesignVideoFragment.STATUS_DRAFT)
        // Switches the list to template drafts, so the draft saved with eType "2" is row 0.
        main.tap(R.id.tv_template)
        drafts.click(0, R.id.iv_cover)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(JrCutSameEditorActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun worksListOpensPreviewAndShare() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.tap(R.id.tv_works)
        val works = page(main, DesignVideoFragment.STATUS_WORK)
        // The seeded user has two works, so a size of 2 means the list has finished loading.
        waitFor { (works.adapter as DesignVideoAdapter).data.size == 2 }
        works.click(0, R.id.iv_cover)
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, preview.component!!.className)
        works.click(0, R.id.iv_more)
        // Each pass clicks the root of the latest dialog, if there is one, and yields false. Only
        // a recorded activity start ends the wait.
        waitFor { shadowOf(main).peekNextStartedActivity() != null || run { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_root)?.performClick(); false } }
        val share = shadowOf(main).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        assertEquals("w2", share.getStringExtra("videoId")) // the newest work comes first
    }
}
