/*
 * Checks the tutorial, script, news, lecturer and help screens against the shared test backend.
 * Pages are opened either by route, where open looks the activity up in the assets' route map and
 * passes string extras, or directly with Robolectric. rows counts an adapter's data, so off-screen
 * rows count too, while a RecyclerView's childCount counts only drawn rows. Some tests add seed
 * data or mark a backend path as failing, and undo it in finally so later tests see the seed
 * unchanged. mainTab starts the whole app through AppLauncher for the main screen's tabs.
 */
package com.cyvavo.content

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.cyvavo.modules.school.MaterialPreviewActivity
import com.jr.libbase.entity.TokenInfo
import org.junit.Assert.assertTrue
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.cyvavo.AppLauncher
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.school.NewsFragment
import com.cyvavo.modules.tutorial.TutorialHomeListFragment
import com.jr.libbase.network.api.TutorialList
import com.cyvavo.services.SPService
import com.cyvavo.modules.user.HelpCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val state = TestBackend.server.state()

    /** Starts the activity that the route names in the route map, with the route's extras. */
    private fun open(url: String, params: Map<String, String> = emptyMap()): Activity {
        // The regex needs the route's path to match exactly (escaped) and className to follow it
        // inside the same JSON object, since [^}]* stops at the first closing brace. The !! fails
        // the test when no route matches.
        val map = app.assets.open("therouter/routeMap.json").reader().readText()
        val name = Regex("\"path\"\\s*:\\s*\"" + Regex.escape(url) + "\"[^}]*\"className\"\\s*:\\s*\"([^\"]+)\"").find(map)!!.groupValues[1]
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        val intent = Intent(app, cls).apply { params.forEach { (k, v) -> putExtra(k, v) } }
        return Robolectric.buildActivity(cls, intent).setup().visible().get()
    }

    /**
     * Checks after each idle and returns at the first success; after 8 s it throws
     * AssertionError("timed out").
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)!!

    /**
     * Counts the adapter's data, not drawn views. Gives 0 when the adapter is unset or not a
     * BaseQuickAdapter.
     */
    private fun Activity.rows(id: Int) = (list(id).adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0

    @Test
    fun allTutorialsListsCoursesOfFirstType() {
        val a = open("http://therouter.com/allTtutorialPath")
        // The list for the first course type holds 2 courses.
        waitFor { a.rows(R.id.rv_content) == 2 }
    }

    @Test
    fun tutorialSearchFindsCourseByWordOfTitle() {
        val a = open("http://therouter.com/tutorialSearchPath")
        val edit = a.findViewById<com.cyvavo.widgets.SearchEditTextBar>(R.id.search_bar)!!.editText
        // Typing alone starts this search, without an editor action.
        edit.setText("拍房")
        waitFor { a.rows(R.id.rv_result) == 1 }
    }

    @Test
    fun courseFeedPlaysFirstVideoAndRecordsView() {
        // browseTotal is read before opening, and opening the course feed must raise it by exactly
        // one.
        val before = state.courses.first { it["id"].asString == "c1" }["browseTotal"].asLong
        open("http://therouter.com/tutorialVideoList", mapOf("tutorialId" to "c1"))
        waitFor { state.courses.first { it["id"].asString == "c1" }["browseTotal"].asLong == before + 1 }
    }

    /** The page's bar: its title in white over the dark page, and a back button that closes the page. */
    private fun assertBarLeadsBack(a: Activity, title: String) {
        val titleView = a.findViewById<TextView>(R.id.mTextTitle)
        assertEquals(title, titleView.text.toString())
        assertEquals(Color.WHITE, titleView.currentTextColor)
        val bar = a.findViewById<Toolbar>(R.id.toolbar)
        // The back button is the toolbar's only ImageButton child; single fails when there is none
        // or more than one.
        val back = (0 until bar.childCount).map { bar.getChildAt(it) }.single { it is ImageButton }
        assertTrue(back.isShown)
        back.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun courseFeedAndSamplePreviewShowTheirTitleAndABackButton() {
        // A sample of a script opens its preview for a logged-in user.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800004302")))
        try {
            val script = open("http://therouter.com/materialDetails", mapOf("scriptId" to "s1"))
            val samples = script.list(R.id.rv_take_sample)
            // Waits for both samples to be drawn; the second one's preview image is then clicked.
            waitFor { samples.childCount == 2 }
            samples.getChildAt(1).findViewById<View>(R.id.preview_image).performClick()
            // The preview page is built from the intent the script page started.
            val preview = Robolectric.buildActivity(MaterialPreviewActivity::class.java, shadowOf(script).nextStartedActivity).setup().visible().get()
            assertBarLeadsBack(preview, "卧室讲解示范")
            // The course feed opened by route must have the same bar, titled as shown.
            assertBarLeadsBack(open("http://therouter.com/tutorialVideoList", mapOf("tutorialId" to "c1")), "教程详情")
        } finally {
            SPService.spInstance.edit().remove("tokenInfo").commit()
        }
    }

    @Test
    fun helpCentreShowsFirstTutorial() {
        val a = Robolectric.buildActivity(HelpCenterActivity::class.java, Intent(app, HelpCenterActivity::class.java))
            .setup().visible().get()
        waitFor { a.findViewById<TextView>(R.id.tv_title)!!.text.toString() == "如何拍摄" }
    }

    @Test
    fun scriptSearchFindsScriptByWordOfTitle() {
        val a = open("http://therouter.com/materialSearch")
        val edit = a.findViewById<EditText>(R.id.et_search)!!
        edit.setText("三房")
        // The script search runs on the IME search action, not on typing.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { a.rows(R.id.rv_result) == 1 }
    }

    @Test
    fun newsHotListHoldsArticlesThatEachOpenTheirPage() {
        // NewsFragment is hosted in a bare FragmentActivity so it loads outside the main screen.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, com.cyvavo.modules.school.NewsFragment()).commitNow()
        val articles = state.news.count { it["informationType"].asInt == 1 }
        // The hot list holds at most 5 rows, taken from the news with informationType 1.
        waitFor { host.rows(R.id.rv_data) == minOf(5, articles) }
        // measure(0, 0) measures without limits, and the layout then creates the view holders the
        // loop reads.
        val hot = host.list(R.id.rv_data).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        for (i in 0 until hot.adapter!!.itemCount) {
            // nextStartedActivity removes the intent it returns, so each pass opens the page of
            // the row just clicked.
            hot.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.ll_root).performClick()
            val page = Robolectric.buildActivity(com.cyvavo.modules.school.NewsDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            waitFor { page.findViewById<TextView>(R.id.tv_title)!!.text.isNotEmpty() }
        }
    }

    @Test
    fun scriptDetailShowsWithItsExamples() {
        val a = open("http://therouter.com/materialDetails", mapOf("scriptId" to "s1"))
        waitFor { a.findViewById<TextView>(R.id.tv_article_title)!!.text.toString() == "南北通透三房开场" }
        waitFor { a.list(R.id.rv_take_sample).adapter!!.itemCount == 2 }
    }

    @Test
    fun newsArticleOpensWithItsText() {
        val intent = Intent(app, com.cyvavo.modules.school.NewsDetailsActivity::class.java).putExtra("newsId", "n1").putExtra("type", 1)
        val a = Robolectric.buildActivity(com.cyvavo.modules.school.NewsDetailsActivity::class.java, intent).setup().visible().get()
        waitFor { a.findViewById<TextView>(R.id.tv_title)!!.text.toString() == "五月新房成交量环比上升" }
        val web = shadowOf(a.findViewById<android.webkit.WebView>(R.id.wv_content))
        // The article's body is loaded into the WebView as data and must contain its text.
        assert(web.lastLoadDataWithBaseURL.data.contains("五月新房成交量环比上升两成"))
    }

    @Test
    fun lecturerListShowsLecturers() {
        val a = Robolectric.buildActivity(com.cyvavo.modules.tutorial.LecturerListActivity::class.java).setup().visible().get()
        // Every seeded lecturer must show.
        waitFor { a.rows(R.id.rv_template) == state.seed.getAsJsonArray("lecturers").size() }
    }

    /** A next page that fails stops the footer's loading, and the retry asks for that page again. */
    @Test
    fun lecturerListRetriesAFailedNextPage() {
        val lecturers = state.seed.getAsJsonArray("lecturers")
        // Adds ten copies of the first lecturer, with ids lm1 to lm10, so the list has more than
        // one page of 10. The retry must then bring the rest, 12 rows in all.
        val more = (1..10).map { n -> lecturers[0].asJsonObject.deepCopy().apply { addProperty("id", "lm$n") } }
        more.forEach { lecturers.add(it) }
        try {
            val a = Robolectric.buildActivity(com.cyvavo.modules.tutorial.LecturerListActivity::class.java).setup().visible().get()
            waitFor { a.rows(R.id.rv_template) == 10 }
            // While the path is in failing, the backend refuses requests to it.
            state.failing += "/jrjj-app/lecturer/page/list"
            val loadMore = (a.list(R.id.rv_template).adapter as BaseQuickAdapter<*, *>).loadMoreModule
            // Scrolls to the end on each pass to trigger loading the next page, until the footer
            // reports Fail.
            waitFor { a.list(R.id.rv_template).scrollToPosition(10); loadMore.loadMoreStatus == LoadMoreStatus.Fail }
            state.failing.clear()
            // Clears the failure before asking the footer to load again.
            loadMore.loadMoreToLoading()
            waitFor { a.rows(R.id.rv_template) == 12 }
        } finally {
            // Cleared again here in case an assert above threw before the earlier clear.
            state.failing.clear()
            more.forEach { lecturers.remove(it) }
        }
    }

    /** Starts the app from the launcher (privacy agreed) and opens the main screen's tab. */
    private fun mainTab(tab: Int): Pair<AppLauncher, MainActivity> {
        // tabPosition is reset on MainActivity because it outlives a test. Agreeing to the privacy
        // policy lets the launcher reach MainActivity, which is waited for up to 10 s.
        resetApp()
        MainActivity.tabPosition = 0
        SPService.setValue("is_agree_privacy_policy", true)
        val launcher = AppLauncher()
        val main = launcher.run(10000) { launcher.top is MainActivity } as MainActivity
        main.findViewById<android.view.View>(tab).performClick()
        return launcher to main
    }

    @Test
    fun scriptTabLeadsToNewsWhoseHotListAndGridShowAndWhoseSortLabelTogglesOnFirstTapAndOrdersTheGrid() {
        val (launcher, main) = mainTab(R.id.ll_school)
        // Runs the app for 500 ms so the tab's content can settle.
        launcher.run(500)
        val newsTab = main.findViewById<android.view.View>(R.id.tab_news)
        // The news tab must be laid out with a height, and 资讯 must be its only text.
        assert(newsTab.height > 0 && AppLauncher.texts(newsTab) == listOf("资讯"))
        newsTab.performClick()
        // NewsFragment sits among the child fragments of the fragment tagged ScriptFragment;
        // single fails unless there is exactly one.
        val news = main.supportFragmentManager.findFragmentByTag("ScriptFragment")!!
            .childFragmentManager.fragments.filterIsInstance<NewsFragment>().single()
        val view = news.requireView()
        // The hot list draws its rows, and the news pager grows to hold every card of its current page.
        val hot = view.findViewById<RecyclerView>(R.id.rv_data)
        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_content)
        val articles = state.news.count { it["informationType"].asInt == 1 }
        // Waits for the hot list to draw its rows and for the card list to draw every news item,
        // with each card's bottom within the pager's height.
        launcher.run(8000) {
            val cards = pager.findViewById<RecyclerView>(R.id.rv_content)
            hot.childCount == minOf(5, articles) && cards != null && cards.childCount == state.news.size &&
                (0 until cards.childCount).all { cards.getChildAt(it).bottom <= pager.height }
        }
        assertEquals(minOf(5, articles), hot.childCount)
        val cards = pager.findViewById<RecyclerView>(R.id.rv_content)
        assert((0 until cards.childCount).all { cards.getChildAt(it).bottom <= pager.height })
        // 最热 puts the most read first, 最新 the newest.
        fun first() = cards.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString().trim() // the title follows its tag and a space
        fun title(n: com.google.gson.JsonObject) = (n["articleTitle"] ?: n["videoTitle"]).asString
        // The first ordering puts the most read item first.
        assertEquals(title(state.news.maxBy { it["readNumber"].asLong }), first())
        view.findViewById<android.view.View>(R.id.ll_change).performClick()
        // One tap switches the order to 2 and the label to 最新.
        assertEquals(2, news.orderType)
        assertEquals("最新", view.findViewById<TextView>(R.id.tv_change_title).text.toString())
        val newest = title(state.news.maxBy { it["createTime"].asLong })
        // Reloading is asynchronous, so the app runs until the newest item leads.
        launcher.run(8000) { first() == newest }
        assertEquals(newest, first())
    }

    @Test
    fun tutorialTabShowsItsCourseGrid() {
        val (launcher, main) = mainTab(R.id.ll_tutorial)
        // The first course's title must appear somewhere in the window once the tab loads.
        val title = state.courses.first()["courseTitle"].asString
        launcher.run(8000) { AppLauncher.texts(main.window.decorView).contains(title) }
        assert(AppLauncher.texts(main.window.decorView).contains(title))
    }

    @Test
    fun tutorialTabLoadsTheNextPageOfCoursesAtTheEndOfTheList() {
        // The 全部 category gets more courses than a page of ten holds: eight more, less watched than the seed's.
        val more = (1..8).map { n ->
            state.courses.last().deepCopy().apply { addProperty("id", "cm$n"); addProperty("courseTitle", "更多课程$n"); addProperty("browseTotal", 9 - n); addProperty("recommended", false) }
        }
        // The added courses have browseTotal 9 - n, so 8 for cm1 down to 1 for cm8, and the
        // finally block removes them again.
        state.courses.addAll(more)
        try {
            val (launcher, main) = mainTab(R.id.ll_tutorial)
            // Returns the rv_list of the TutorialHomeListFragment picked by its param1 argument,
            // or null while any link in the chain is missing.
            fun list() = main.supportFragmentManager.findFragmentByTag("HomeTutorialFragment")?.childFragmentManager?.fragments
                ?.firstOrNull { it is TutorialHomeListFragment && it.arguments?.getString("param1") == "" }?.view?.findViewById<RecyclerView>(R.id.rv_list)
            fun ids() = (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.map { (it as TutorialList.TutorialItem).id } ?: emptyList()
            // All course ids from most to least viewed: the first page must be its top 10, and the
            // full list must arrive after scrolling.
            val hottest = state.courses.sortedByDescending { it["browseTotal"].asLong }.map { it["id"].asString }
            launcher.run(8000) { ids() == hottest.take(10) }
            assertEquals(hottest.take(10), ids())
            // Scrolling to the end brings page 2's course after page 1's.
            launcher.run(8000) { list()!!.scrollToPosition(list()!!.adapter!!.itemCount - 1); ids() == hottest }
            assertEquals(hottest, ids())
        } finally {
            state.courses.removeAll(more)
        }
    }
}
