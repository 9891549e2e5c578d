/*
 * Drives the creation home in MainActivity end to end under Robolectric, as a signed-in seeded
 * user starting from AppLauncher. setUp resets the app, stores a token and profile from the test
 * server's state, grants the draft, teleprompter, clip and notification permissions, and clears
 * the app database. close destroys every activity that each launcher started and clears the
 * database again. Tests reach the home through home, then tap views and wait with launcher.run,
 * waitFor or until before checking the top activity, the server state, the stored drafts or the
 * captured intents. opens checks one screen and finishes it, so the next tap starts from the home
 * again.
 */
package com.cyvavo.design

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.cyvavo.modules.login.LoginActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.AppLauncher
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.content.Mp4Retriever
import com.cyvavo.adapter.design.DesignVideoAdapter
import com.cyvavo.db.AppDatabase
import com.cyvavo.db.LocalDraftData
import com.cyvavo.modules.ai.FreeCreationActivity
import com.cyvavo.modules.design.JrTemplatePreviewActivity
import com.cyvavo.modules.design.ShareActivity
import com.cyvavo.modules.design.TeleprompterEditActivity
import com.cyvavo.modules.design.TemplateListActivity
import com.cyvavo.modules.design.VideoDataActivity
import com.cyvavo.modules.design.VideoExtractionPickActivity
import com.cyvavo.modules.design.WordDetectionActivity
import com.cyvavo.modules.other.album.JRMaterialActivity
import com.cyvavo.modules.piece.word.WordToPieceActivity
import com.cyvavo.modules.push.MsgActivity
import com.cyvavo.modules.push.MsgAdapter
import com.cyvavo.modules.tray.TrayDetailActivity
import com.cyvavo.modules.tutorial.TutorialDetailActivity
import com.cyvavo.modules.video.publish.VideoPublishActivity
import com.cyvavo.services.SPService
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.permission.JRPermissionConstants
import com.google.gson.Gson
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.network.api.TemplateList
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.veltatix.base.bean.MediaData
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.capturemodule.CapturePreviewActivity
import com.veltatix.draft.DraftManager
import com.veltatix.draft.data.DraftData
import com.veltatix.myvideo.activity.DraftEditActivity
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** The creation home (tab 0), its drafts and works, as a logged-in user reaches them from the launcher. */
@RunWith(RobolectricTestRunner::class)
class HomeDesignTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val state = TestBackend.server.state()
    /**
     * Every launcher that home creates is kept here, so close can tear down all the activities
     * they started.
     */
    private val launchers = mutableListOf<AppLauncher>()
    /**
     * This is the most recent launcher, used by opens and the waits. It is unset until home runs.
     */
    private lateinit var launcher: AppLauncher

    @Before
    fun setUp() {
        resetApp()
        MainActivity.tabPosition = 0
        val phone = "13800000000" // the seed's user with two published works
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login(phone)))
        SPService.setValue("userInfo", Gson().fromJson(state.userByPhone(phone), UserDetail::class.java))
        (JRPermissionUtils.getDraftGroupPermission() + JRPermissionUtils.getTeleprompterGroupPermission() + JRPermissionUtils.clipGroupPermission)
            .forEach { shadowOf(app).grantPermissions(*JRPermissionConstants.getPermissions(it)) }
        // A logged-in user's main page asks for notifications first; granted, it asks nothing.
        shadowOf(app).grantPermissions(*JRPermissionConstants.getPermissions("NOTIFICATIONS"))
        // Clearing before each test as well as after keeps drafts left in the shared database from
        // changing the expected list sizes.
        AppDatabase.getInstance()?.clearAllTables()
    }

    /** Closes this test's pages and forgets its drafts: the app's database outlives a test. */
    @After
    fun close() {
        // Each teardown is wrapped in runCatching, so one activity that fails to pause or stop
        // does not keep the others from being destroyed.
        launchers.flatMap { it.started }.forEach { runCatching { it.pause().stop().destroy() } }
        AppDatabase.getInstance()?.clearAllTables()
    }

    /** Starts the app from the launcher, agrees to the privacy terms and waits for the creation home. */
    private fun home(): MainActivity {
        launcher = AppLauncher().also { launchers += it }
        // The agree tap is the run condition, so it is retried while the app runs for up to 3 s.
        launcher.run(3000) { launcher.click(R.id.tv_agree) }
        return launcher.run(10000) { launcher.top is MainActivity } as MainActivity
    }

    /** Taps the view and waits for the screen it opens, which is then closed again. */
    private fun opens(screen: Class<out Activity>, tap: () -> Unit) {
        tap()
        // Waits up to 8 s for exactly this class. If another screen comes up, the assert below
        // names it.
        launcher.run(8000) { launcher.top?.javaClass == screen }
        assertEquals(screen, launcher.top?.javaClass)
        // Finishing the screen and then running 300 ms lets the home come back on top before the
        // next tap.
        launcher.top!!.finish()
        launcher.run(300)
    }

    private fun RecyclerView.item(position: Int): View {
        // On each pass the list scrolls to the position and is laid out at 1080×1920 until a
        // holder is bound. The run block yields false, so only a bound holder ends the wait.
        waitFor { findViewHolderForAdapterPosition(position) != null || run { scrollToPosition(position); measure(0, 0); layout(0, 0, 1080, 1920); false } }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun MainActivity.texts() = AppLauncher.texts(window.decorView)

    @Test
    fun headerEntriesAndToolMenuOpenTheirScreensAndTakeSameListsVideoTemplatesOnly() {
        val main = home()
        val templates = main.findViewById<RecyclerView>(R.id.rv_take_same)
        waitFor { templates.adapter!!.itemCount > 0 }
        // After the first item appears, 500 ms more lets the rest of the list arrive before the
        // titles are compared.
        launcher.run(500)
        // The test holds that take-same lists video templates only, so exactly these two titles
        // are expected, in this order.
        assertEquals(listOf("样板间漫游", "小区全景"), (0 until templates.adapter!!.itemCount).map {
            ((templates.adapter as com.cyvavo.adapter.design.TemplateListAdapter).getItem(it) as TemplateList.TemplateItem).title
        })
        assertTrue(main.texts().containsAll(listOf("违禁词检测", "文案提取", "更多模板 >", "AI 成片", "拍房", "文案成片", "一键自由剪")))
        opens(TemplateListActivity::class.java) { main.findViewById<View>(R.id.ll_more_model).performClick() }
        opens(WordDetectionActivity::class.java) { main.findViewById<View>(R.id.rl_word_detection).performClick() }
        opens(VideoExtractionPickActivity::class.java) { main.findViewById<View>(R.id.rl_text_extraction).performClick() }
        val menu = main.findViewById<RecyclerView>(R.id.rv_menu)
        // Menu rows are opened by index, so this list must follow the menu's order: row n leads to
        // the screen at index n.
        listOf(FreeCreationActivity::class.java, TrayDetailActivity::class.java, WordToPieceActivity::class.java,
            JRMaterialActivity::class.java, TeleprompterEditActivity::class.java).forEachIndexed { position, screen ->
            opens(screen) { menu.item(position).performClick() }
        }
    }

    @Test
    fun messageCentreOpensAMessagesCourseWhoseRecommendationsOpenTheirCourse() {
        val main = home()
        waitFor { main.findViewById<View>(R.id.iv_red_msg).visibility == View.VISIBLE } // two unread welcome messages
        main.findViewById<View>(R.id.rl_msg).performClick()
        val centre = launcher.run(5000) { launcher.top is MsgActivity } as MsgActivity
        val list = centre.findViewById<RecyclerView>(R.id.rv_msg_list)
        waitFor { (list.adapter as MsgAdapter).data.size == 2 }
        // Both rows are bound and the one with the welcome title is picked, so the order of the
        // two messages does not matter.
        val welcome = (0..1).map { list.item(it) }.first { it.findViewById<TextView>(R.id.tv_title).text == "欢迎使用" }
        welcome.findViewById<View>(R.id.tv_go_page).performClick()
        launcher.run(5000) { launcher.top is TutorialDetailActivity }
        val detail = launcher.top as TutorialDetailActivity
        assertEquals("c1", detail.intent.getStringExtra("tutorialId"))
        // Opening the message through its link marks it read on the server: its isRead field
        // becomes the string "1" for this user.
        assertEquals("1", state.messages.first { it["title"].asString == "欢迎使用" && it["userId"].asString == "u1001" }["isRead"].asString)
        // The course's 相关推荐 lists the server's recommended courses; a tap opens one.
        val recommended = detail.findViewById<RecyclerView>(R.id.rv_recommend)
        // The expected titles come from the server state's recommended courses, so the check
        // follows whatever the seed holds.
        val courses = state.courses.filter { it["recommended"].asBoolean }
        val titles = courses.map { it["courseTitle"].asString }
        waitFor { recommended.adapter!!.itemCount == titles.size }
        assertEquals(titles, titles.indices.map { recommended.item(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        Thread.sleep(550) // past the fast-click guard of the message's tap
        recommended.item(1).performClick()
        // The identity check waits for a new TutorialDetailActivity instead of accepting the
        // detail page already on top.
        launcher.run(5000) { launcher.top !== detail && launcher.top is TutorialDetailActivity }
        assertEquals(courses[1]["id"].asString, (launcher.top as TutorialDetailActivity).intent.getStringExtra("tutorialId"))
    }

    /** The bar's back button of a page (the toolbar's navigation button). */
    private fun Activity.backButton(): View = findViewById<Toolbar>(R.id.toolbar).let { bar ->
        (0 until bar.childCount).map { bar.getChildAt(it) }.single { it is ImageButton }
    }

    @Test
    fun unreadDotFollowsLoginReadingAndLogout() {
        // With the token and profile removed, home starts the app logged out. commit writes at
        // once, so MainActivity reads the cleared values.
        SPService.spInstance.edit().remove("tokenInfo").remove("userInfo").commit()
        val main = home()
        val dot = main.findViewById<View>(R.id.iv_red_msg)
        // Gives the home 500 ms to load before asserting that the dot stays hidden while logged
        // out.
        launcher.run(500)
        assertEquals(View.GONE, dot.visibility)
        // Logged out, the message centre asks for a login; a new user has two unread welcome messages.
        main.findViewById<View>(R.id.rl_msg).performClick()
        val login = launcher.run(5000) { launcher.top is LoginActivity } as LoginActivity
        login.findViewById<View>(R.id.ll_privacy).performClick()
        login.findViewById<EditText>(R.id.edit_phone).setText("13800004301")
        login.findViewById<View>(R.id.btn_send_sms_code).performClick()
        // The SMS code is read back from the server state once the request has reached it.
        waitFor { state.lastSmsCode("13800004301") != null }
        login.findViewById<EditText>(R.id.edit_sms_code).setText(state.lastSmsCode("13800004301"))
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { login.isFinishing }
        // Pausing and resuming the home runs its resume path, as when the finished login page
        // uncovers it.
        comeBack(main)
        waitFor { dot.visibility == View.VISIBLE }

        main.findViewById<View>(R.id.rl_msg).performClick()
        val centre = launcher.run(5000) { launcher.top is MsgActivity } as MsgActivity
        assertEquals("我的消息", centre.findViewById<TextView>(R.id.mTextTitle).text.toString())
        assertEquals(Color.WHITE, centre.findViewById<TextView>(R.id.mTextTitle).currentTextColor)
        val list = centre.findViewById<RecyclerView>(R.id.rv_msg_list)
        waitFor { (list.adapter as MsgAdapter).data.size == 2 }
        // Each message's link opens some page, which is then finished. Following the link is what
        // marks the message read.
        for (position in 0..1) {
            list.item(position).findViewById<View>(R.id.tv_go_page).performClick()
            launcher.run(5000) { launcher.top != centre }
            launcher.top!!.finish()
        }
        val uid = state.userByPhone("13800004301")["id"].asString
        // It is a lambda, so each waitFor pass filters the live server list again.
        val unread = { state.messages.filter { it["userId"].asString == uid && it["isRead"].asString == "0" } }
        waitFor { unread().isEmpty() }
        // The toolbar's back button must be visible, and clicking it must finish the message
        // centre.
        assertTrue(centre.backButton().isShown)
        centre.backButton().performClick()
        assertTrue(centre.isFinishing)
        comeBack(main)
        waitFor { dot.visibility == View.GONE }

        // A new unread message shows on the next pull; logging out takes the dot away.
        state.messages.first { it["userId"].asString == uid }.addProperty("isRead", "0")
        // One of this user's messages was set back to unread on the server, so the next pull has
        // to bring the dot back.
        pull(homeRefresh(main))
        // until is used instead of waitFor because the pull's animations need the app's clock to
        // run.
        until { dot.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.btn_logout).performClick()
        // The logout confirmation is looked up from the decor view, so the button is found even
        // when the popup sits above the content view.
        main.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        waitFor { dot.visibility == View.GONE }
    }

    /** Android resumes the home as the page above it closes. */
    private fun comeBack(main: MainActivity) {
        // The home's controller is found by identity among everything the launcher started.
        launcher.started.first { it.get() === main }.pause().resume()
    }

    private fun homeRefresh(main: MainActivity): SmartRefreshLayout =
        main.supportFragmentManager.findFragmentByTag("HomeDesignFragment")!!.requireView().findViewById(R.id.srl_refresh)

    /** Runs the app's clock, animations included, until the condition holds. */
    private fun until(check: () -> Boolean) {
        launcher.run(10000, check)
        // The assert makes a timed-out run fail here with the condition still false, instead of
        // passing silently.
        assertTrue(check())
    }

    /** Pulls the list down as a finger does and lets it go. */
    private fun pull(layout: SmartRefreshLayout) {
        val x = layout.width / 2f
        val t = SystemClock.uptimeMillis()
        // Every event shares one down time t, and the event time moves on by the given offset, so
        // the layout sees a gesture with a real duration.
        fun touch(action: Int, y: Float, at: Long) = layout.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f, 0)
        (1..30).forEach { touch(MotionEvent.ACTION_MOVE, 100f + it * 30, it * 16L) }
        // Thirty moves of 30 px, 16 ms apart, drag from y 100 to y 1000 over 480 ms. The release
        // at 500 ms ends a 900 px pull.
        touch(MotionEvent.ACTION_UP, 1000f, 500)
    }

    @Test
    fun homeReloadsOnEveryPull() {
        val main = home()
        val refresh = homeRefresh(main)
        val templates = main.findViewById<RecyclerView>(R.id.rv_take_same).adapter as com.cyvavo.adapter.design.TemplateListAdapter
        waitFor { templates.itemCount == 2 }
        // The template object in the server state is edited in place, so the next fetch serves the
        // changed title.
        val template = state.templates.first { it["id"].asString == "t2" }
        val title = template["title"].asString
        try {
            for (n in 1..3) {
                template.addProperty("title", "$title$n")
                pull(refresh)
                // Each round waits for the new title at row 1 and for the layout to be back at
                // RefreshState.None, so no pull starts while the last refresh is still running.
                until { (templates.getItem(1) as TemplateList.TemplateItem).title == "$title$n" && refresh.state == RefreshState.None }
            }
        } finally {
            // The finally block restores the shared server state so that other tests see the
            // original title.
            template.addProperty("title", title)
        }
    }

    @Test
    fun bannerOpensItsLink() {
        val main = home()
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)
        waitFor { banner.realCount == 2 }
        // Banner pages are rows of the ViewPager2's inner RecyclerView, its first child, so item
        // can bind and lay out a page by its position.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // The first seeded banner links to the one-key piece, the second to a template.
        opens(JRMaterialActivity::class.java) { pages.item(banner.currentItem).performClick() }
        // Switching without a smooth scroll makes the next page current at once, so item finds it
        // straight away.
        banner.setCurrentItem(banner.currentItem + 1, false)
        opens(JrTemplatePreviewActivity::class.java) { pages.item(banner.currentItem).performClick() }
    }

    @Test
    fun manageModeDeletesTwoDraftsAtOnce() {
        // Three free drafts are saved and listed before the app starts, so the home's first load
        // shows all three.
        val ids = (1..3).map { saveListedDraft("m$it.mp4", "1") }
        val main = home()
        var list: RecyclerView? = null
        // page returns null until the drafts fragment has a view, so the wait repeats the lookup
        // as well as the size check.
        waitFor { list = page(main, 1); (list?.adapter as? DesignVideoAdapter)?.data?.size == 3 }
        val drafts = list!!
        main.findViewById<View>(R.id.ll_edit_manager).performClick()
        assertEquals("完成", main.findViewById<TextView>(R.id.tv_edit_manager).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_draft_delete).visibility)
        drafts.item(0).findViewById<View>(R.id.iv_select).performClick()
        drafts.item(1).findViewById<View>(R.id.iv_select).performClick()
        main.findViewById<View>(R.id.ll_draft_delete).performClick()
        launcher.run(500)
        // The delete confirmation is the content view's last child. The 500 ms run before this
        // lets it appear.
        main.findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }.findViewById<View>(R.id.tv_sure).performClick()
        waitFor { (drafts.adapter as DesignVideoAdapter).data.size == 1 }
        val left = ((drafts.adapter as DesignVideoAdapter).data[0] as LocalDraftData).projectId
        // Exactly one of the three drafts is still stored, and it is the one the list still shows.
        assertEquals(1, ids.count { storedDraft(it) != null })
        assertTrue(storedDraft(left) != null)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_draft_delete).visibility)
        assertEquals("管理", main.findViewById<TextView>(R.id.tv_edit_manager).text.toString())
    }

    private fun worksList(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.tv_works).performClick()
        var list: RecyclerView? = null
        // Status 2 is the works page. The seeded user has two works, so a size of 2 means the list
        // has loaded.
        waitFor { list = page(main, 2); (list?.adapter as? DesignVideoAdapter)?.data?.size == 2 }
        return list!!
    }

    @Test
    fun workDataPageShowsItsPlatformFigures() {
        val works = worksList(home())
        works.item(0).performClick() // the newest work, w2, published to Douyin
        val page = launcher.run(5000) { launcher.top is VideoDataActivity } as VideoDataActivity
        val rows = page.findViewById<RecyclerView>(R.id.rv_video_data)
        waitFor { (rows.adapter as DesignVideoAdapter).data.size == 1 }
        // The activity's own data field is read to check the play count the server returned for
        // this work.
        assertEquals(1520, (page.data!![0]).playNum)
        assertEquals("抖音数据", rows.item(0).findViewById<TextView>(R.id.tv_platform_name).text.toString())
    }

    @Test
    fun sharePosterIsSavedToTheGalleryAndHandedToWeChat() {
        val works = worksList(home())
        works.item(0).findViewById<View>(R.id.iv_more).performClick()
        launcher.run(500)
        // The share entry is the root view of the dialog that the more button opens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_root).performClick()
        val share = launcher.run(5000) { launcher.top is ShareActivity } as ShareActivity
        launcher.run(2000) // the cover and the server's QR code load
        assertEquals("地铁口两居讲解", share.findViewById<TextView>(R.id.tv_title).text.toString())
        val poster = share.findViewById<View>(R.id.ll_top_root)
        assertTrue(poster.width > 0 && poster.height > 0)

        val saved = ByteArrayOutputStream()
        // Registers an output stream for the image URI ending in 1, which the save is expected to
        // write to, so the saved bytes can be decoded below.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        share.findViewById<View>(R.id.save_local_layout).performClick()
        // single() also asserts that exactly one row was inserted.
        assertEquals("image/png", shadowOf(app.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(saved.size() > 0 && BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()) != null)

        // WeChat, as installed on the device, takes the poster as an image message.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        // The signature the SDK compares against is read by reflection, so the fake installed
        // package carries it and the share is sent there.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(signature))
        })
        share.findViewById<View>(R.id.ll_wechat).performClick()
        val sent = shadowOf(share).nextStartedActivity
        assertEquals("com.tencent.mm", sent.component!!.packageName)
        // The extras are decoded with the SDK's own Builder to recover the image object that was
        // sent.
        val image = WXMediaMessage.Builder.fromBundle(sent.extras).mediaObject as WXImageObject
        assertTrue(image.imageData.isNotEmpty() && BitmapFactory.decodeByteArray(image.imageData, 0, image.imageData.size) != null)
    }

    @Test
    fun freeEditorDraftIsListedAtOnceWithTitleAndLengthAndCanBeCopied() {
        val main = home()
        val clip = File(app.filesDir, "free.mp4").apply { writeBytes(ByteArray(16)) }
        // The extra carries one clip of 3000 ms, which the draft card below must show as 00:03.
        main.startActivity(Intent(main, DraftEditActivity::class.java) // as the media picker opens it
            .putParcelableArrayListExtra("bundle.data", arrayListOf(MediaData().apply { path = clip.path; duration = 3000 })))
        val editor = launcher.run(5000) { launcher.top is DraftEditActivity }!!
        editor.findViewById<View>(R.id.btn_save_draft).performClick()
        // Finishing the editor uncovers the home, whose draft list must then include the saved
        // draft.
        editor.finish()
        var drafts: RecyclerView? = null
        waitFor { drafts = page(main, 1); (drafts?.adapter as? DesignVideoAdapter)?.data?.size == 1 }
        val card = drafts!!.item(0)
        val title = card.findViewById<TextView>(R.id.tv_title).text.toString()
        assertTrue(title.isNotEmpty())
        assertEquals("00:03", card.findViewById<TextView>(R.id.tv_time).text.toString())

        card.findViewById<View>(R.id.iv_audio_edit).performClick()
        launcher.run(300)
        // The draft's action popup is the content view's last child. The 300 ms run before this
        // lets it open.
        main.findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }.findViewById<View>(R.id.tv_copy).performClick()
        waitFor { (drafts!!.adapter as DesignVideoAdapter).data.size == 2 }
        // The copy's title is the original title with the copy suffix appended.
        assertTrue((drafts!!.adapter as DesignVideoAdapter).data.any { (it as LocalDraftData).title == "$title-副本" })
    }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun captureDraftIsListedOnTheHomeWithItsLengthAndPublishedWithItsTakeAndCover() {
        val main = home()
        main.startActivity(Intent(main, CaptureActivity::class.java) // as the teleprompter's shoot button opens it
            .putExtra("key_teleprompterDisplayFlag", true).putExtra("key_teleprompter_script", "客厅朝南。"))
        val capture = launcher.run(5000) { launcher.top is CaptureActivity }!!
        val record = capture.findViewById<View>(R.id.capture_iv_record)
        record.performClick()
        // A take of 2500 ms of looper time. The preview shows it as 00:02, so the seconds are not
        // rounded up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        record.performClick()
        capture.findViewById<View>(R.id.capture_tv_next).performClick()
        val preview = launcher.run(5000) { launcher.top is CapturePreviewActivity }!!
        val length = preview.findViewById<TextView>(R.id.tv_play_duration).text.toString()
        assertEquals("00:02", length) // a take of two and a half seconds
        preview.findViewById<View>(R.id.tv_to_publish).performClick()
        val publish = launcher.run(8000) { launcher.top is VideoPublishActivity } as VideoPublishActivity
        val export = MediaMetadataRetriever().apply { setDataSource(publish.videoPath) }
        // Mp4Retriever is the shadow set by the Config above, so the exported file's duration
        // reads back in milliseconds.
        assertEquals("2500", export.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        // The cover grabbed on saving the draft is shown, and stays the draft's when the page saves it again.
        val cover = publish.videoPublishModel.localCoverImage.value!!
        var draft: DraftData? = null
        // The result is read right after this call, so the listener must already have been called
        // by then.
        DraftManager.getInstance().getDraftDataByProjectId(publish.projectId, object : DraftManager.DraftDataListener {
            override fun onDraftSuccess(draftData: DraftData?) { draft = draftData }
            override fun onDraftError() {}
        })
        assertTrue(File(cover).isFile && draft!!.coverPath == cover)
        var drafts: RecyclerView? = null
        // The capture draft must be listed with the same length text that the preview showed.
        waitFor { drafts = page(main, 1); (drafts?.adapter as? DesignVideoAdapter)?.data?.size == 1 }
        val card = drafts!!.item(0)
        assertTrue(card.findViewById<TextView>(R.id.tv_title).text.isNotEmpty())
        assertEquals(length, card.findViewById<TextView>(R.id.tv_time).text.toString())
    }

    /** The drafts (status 1) or works (status 2) list of the home. */
    private fun page(main: MainActivity, status: Int): RecyclerView? = main.supportFragmentManager.findFragmentByTag("HomeDesignFragment")
        ?.childFragmentManager?.fragments?.firstOrNull { it.arguments?.getInt("param1") == status && it.view != null }?.requireView()?.findViewById(R.id.rv_video)
}
