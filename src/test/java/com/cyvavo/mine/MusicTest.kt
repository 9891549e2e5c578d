/*
 * Drives the add-music page and its four MusicFragment tabs against the test backend, with
 * resetApp clearing state before each test. One test plays, favourites and unfavourites a category
 * track, then passes a trimmed copy back through the trim page's result. Another checks which tabs
 * ask for login, and the last imports music from a share link and from a picked local video. Views
 * are reached through the page's fragments list and re-read on every check.
 */
package com.cyvavo.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.adapter.MusicAdapter
import com.cyvavo.modules.music.AddMusicActivity
import com.cyvavo.modules.music.CutMusicActivity
import com.cyvavo.modules.login.LoginActivity
import com.cyvavo.modules.music.MusicFragment
import com.cyvavo.services.SPService
import com.cyvavo.utils.AudioPlayer
import com.google.android.material.tabs.TabLayout
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.api.MusicData
import com.veltatix.myvideo.bean.MusicInfo
import org.junit.Assert.assertEquals
import android.widget.EditText
import com.cyvavo.adapter.ms.LocalMusicAdapter
import com.cyvavo.content.Mp4Retriever
import com.veltatix.base.bean.MediaData
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.Shadows.shadowOf

/**
 * Every test runs on a screen 1000dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MusicTest {
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    @Test
    fun aCategoryTrackIsPlayedFavouritedUnfavouritedAndSentToTrim() {
        // Every media source the player opens reports a 6000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(6000, 0) }
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800007001")))
        val page = Robolectric.buildActivity(AddMusicActivity::class.java).setup().visible().get()
        settle { page.fragments.size == 4 }
        // Lookups are lambdas so each check reads the fragment's current view and adapter.
        val list = { f: Int -> (page.fragments[f] as MusicFragment).view?.findViewById<RecyclerView>(R.id.rv_music) }
        val names = { f: Int -> (list(f)?.adapter as MusicAdapter?)?.data?.map { (it as MusicData.MusicInfo).name } }
        val row = { f: Int -> list(f)!!.getChildAt(0) }
        // Tab 2 lists the two category tracks.
        settle { names(2) == listOf("晨光", "轻步") && list(2)!!.childCount > 0 }

        // The first tap on the row reveals tv_use; the second shows the play-state icon with the
        // shared AudioPlayer playing.
        row(2).findViewById<View>(R.id.cl_play)!!.performClick()
        settle { row(2).findViewById<View>(R.id.tv_use)!!.visibility == View.VISIBLE }
        row(2).findViewById<View>(R.id.cl_play)!!.performClick()
        settle { row(2).findViewById<View>(R.id.iv_play_state)!!.visibility == View.VISIBLE && AudioPlayer.get().isPlaying() }

        row(2).findViewById<View>(R.id.iv_collect)!!.performClick()
        val uid = state.userByPhone("13800007001")["id"].asString
        // Favouriting stores mu1 in the server's favourites for this user.
        settle { state.favourites[uid]?.keys == setOf("mu1") }
        page.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(0)!!.select()
        // The favourites tab (0) lists the favourited track; unfavouriting there empties both the
        // server entry and the list.
        settle { names(0) == listOf("晨光") && list(0)!!.childCount > 0 }
        row(0).findViewById<View>(R.id.iv_collect)!!.performClick()
        settle { state.favourites[uid]!!.isEmpty() && names(0)!!.isEmpty() }

        page.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.select()
        settle { names(2)?.size == 2 }
        // The clip button starts CutMusicActivity with the track under "mMusicInfo".
        row(2).findViewById<View>(R.id.iv_clip)!!.performClick()
        settle { shadowOf(page).peekNextStartedActivity() != null }
        val clip = shadowOf(page).nextStartedActivity
        assertEquals(CutMusicActivity::class.java.name, clip.component!!.className)
        // The trim page's answer is faked: the same MusicInfo with trimIn set, under
        // "bundle.data".
        val cut = Intent().putExtra("bundle.data", (clip.getSerializableExtra("mMusicInfo") as MusicInfo).apply { trimIn = 2_000_000 })
        shadowOf(page).receiveResult(clip, Activity.RESULT_OK, cut)
        // The page hands the trimmed track on as its own result and finishes.
        assertEquals(2_000_000L, (shadowOf(page).resultIntent.getSerializableExtra("bundle.data") as MusicInfo).trimIn)
        assertTrue(page.isFinishing)
    }

    /** Only the favourites tab of a logged-out user asks for login; a logged-in user's tabs show none. */
    @Test
    fun loginPromptOnlyOnTheLoggedOutFavouritesTab() {
        // Selects the tab, waits for its fragment view, and reports whether its login button is
        // shown.
        val loginShown = { page: AddMusicActivity, tab: Int ->
            page.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(tab)!!.select()
            settle { (page.fragments[tab] as MusicFragment).view != null }
            page.fragments[tab].requireView().findViewById<View>(R.id.btn_login).isShown
        }
        val loggedOut = Robolectric.buildActivity(AddMusicActivity::class.java).setup().visible().get()
        settle { loggedOut.fragments.size == 4 }
        // Logged out, tab 2 shows no login button and tab 0 (favourites) does; pressing it starts
        // LoginActivity.
        assertEquals(listOf(false, true), listOf(2, 0).map { loginShown(loggedOut, it) })
        loggedOut.fragments[0].requireView().findViewById<View>(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(loggedOut).nextStartedActivity.component!!.className)

        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800007002")))
        val loggedIn = Robolectric.buildActivity(AddMusicActivity::class.java).setup().visible().get()
        settle { loggedIn.fragments.size == 4 }
        // Logged in, neither tab shows the button.
        assertEquals(listOf(false, false), listOf(2, 0).map { loginShown(loggedIn, it) })
    }

    @Test
    @Config(shadows = [Mp4Retriever::class])
    fun musicIsImportedFromAShareLinkAndFromALocalVideo() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800007002")))
        val page = Robolectric.buildActivity(AddMusicActivity::class.java).setup().visible().get()
        settle { page.fragments.size == 4 }
        page.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        val import = page.fragments[1] as MusicFragment
        settle { import.view?.findViewById<RecyclerView>(R.id.rv_video)?.adapter != null }
        // Names come from the import tab's list of extracted music.
        val names = { (import.view!!.findViewById<RecyclerView>(R.id.rv_video).adapter as LocalMusicAdapter).data.map { it.name } }

        // The link resolves to a video on the server, whose sound becomes the music.
        import.view!!.findViewById<EditText>(R.id.et_link).setText("看房 https://v.douyin.com/demo1/ 复制此链接")
        import.view!!.findViewById<View>(R.id.iv_download).performClick()
        settle { names().any { it.startsWith("抖音") } }

        // A video picked from the album.
        import.view!!.findViewById<View>(R.id.tv_pick_video).performClick()
        // The pick request the page started, kept so its result can be answered.
        val pick = shadowOf(page).nextStartedActivityForResult
        // The server's stored link video, written into the app's files dir as the picked file.
        val video = File(page.filesDir, "room.mp4").apply { writeBytes(state.files["video/link-demo1.mp4"]!!) }
        val picked = MediaData().apply { path = video.path; duration = 3000; type = 1 }
        // The result carries the MediaData in a parcelable list under "bundle.data"; extracting
        // its sound adds an entry to the list.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("bundle.data", arrayListOf(picked)))
        settle { names().any { it.startsWith("提取音乐") } }
    }
}
