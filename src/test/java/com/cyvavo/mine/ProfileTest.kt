/*
 * Drives the profile pages under Robolectric against the in-process test backend and checks both
 * what the screens show and what the backend stored. Each test first calls loginAs with its own
 * phone number, which writes a token and a user record into SPService before any activity is
 * built, so every page starts signed in. Pages started by a click are caught through the shadow's
 * next started intent and built from it. Background work is waited on with waitFor or settle, and
 * the backend's state is read back afterwards to confirm what was saved.
 */
package com.cyvavo.mine

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.account.waitFor
import com.cyvavo.modules.push.MsgActivity
import com.cyvavo.modules.user.EditUserAvatarActivity
import com.cyvavo.modules.user.EditUserNameActivity
import com.cyvavo.modules.user.MeSettingActivity
import com.cyvavo.services.SPService
import com.google.gson.Gson
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A live view of the backend's data. Tests read users and messages from it after the UI acts;
     * resetApp runs before each test.
     */
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    /**
     * Gets a token from the backend for the phone and parses that user's server record into a
     * UserDetail. It stores both under the keys the app reads its session from, so it must run
     * before an activity is built.
     */
    private fun loginAs(phone: String) {
        val token = state.login(phone)
        val user = Gson().fromJson(state.userByPhone(phone), UserDetail::class.java)
        SPService.setValue("tokenInfo", TokenInfo(null, true, user, token))
        SPService.setValue("userInfo", user)
    }

    @Test
    fun nicknameIsEditedFromMeSettingAndAnEmptyOneIsRefused() {
        loginAs("13800005001")
        val setting = Robolectric.buildActivity(MeSettingActivity::class.java).setup().get()
        setting.binding.txtUserNicknameItem.performClick()
        // The edit page is built from the intent the setting page started when the nickname row
        // was clicked, so it gets whatever extras the app passes.
        val edit = Robolectric.buildActivity(EditUserNameActivity::class.java,
            shadowOf(setting).nextStartedActivity).setup().get()
        val input = edit.findViewById<TextView>(R.id.edit_user_name)!!
        input.text = ""
        edit.findViewById<TextView>(R.id.btn_edit_user_name)!!.performClick()
        // An empty name is stopped on the page itself by a toast asking for a nickname, before any
        // request is made.
        assertEquals(edit.getString(R.string.plz_enter_nickname), ShadowToast.getTextOfLatestToast())
        // a blank name passes the page but the server refuses it: the page stays and nothing is saved
        input.text = " "
        edit.findViewById<TextView>(R.id.btn_edit_user_name)!!.performClick()
        // The server's refusal comes back as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "昵称不能为空" }
        // Keeps running the looper for about half a second, so a late finish or save would show
        // before the checks below.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(!edit.isFinishing)
        // The nickname still holds the value the backend was seeded with.
        assertEquals("用户5001", state.userByPhone("13800005001")["nickname"].asString)

        input.text = "小张"
        edit.findViewById<TextView>(R.id.btn_edit_user_name)!!.performClick()
        // A valid name closes the page once the server accepts it.
        waitFor { edit.isFinishing }
        assertEquals("小张", state.userByPhone("13800005001")["nickname"].asString)
        // A fresh setting page reads the saved name, so the change outlives the edit page.
        val again = Robolectric.buildActivity(MeSettingActivity::class.java).setup().get()
        assertEquals("小张", again.binding.txtUserNickname.text.toString())

        again.binding.txtUserGenderItem.performClick()
        // The gender chooser appears asynchronously, so the test waits until its female item
        // exists.
        settle { again.findViewById<TextView>(R.id.item_gender_female) != null }
        again.findViewById<TextView>(R.id.item_gender_female)!!.performClick()
        settle { again.binding.txtUserGender.text == again.getString(R.string.female) }
        // Choosing female stores gender 2 on the server as well as showing it on the page.
        assertEquals(2, state.userByPhone("13800005001")["gender"].asInt)
    }

    @Test
    fun pickedAvatarIsUploadedAndSaved() {
        loginAs("13800005002")
        val page = Robolectric.buildActivity(EditUserAvatarActivity::class.java).setup().get()
        // Idles one second of main-looper time so the page's start-up work is done before change
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.binding.tvChange.performClick()
        val picked = File(page.cacheDir, "face.png")
        // Writes an 8×8 PNG into the cache to stand as the picked image.
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { path = picked.path }
        // Calls the picture selector's registered result listener directly with the file, as if
        // the user had picked it in the selector.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        waitFor { page.isFinishing }
        val avatar = state.userByPhone("13800005002")["avatar"].asString
        // Downloads the stored avatar URL and compares its bytes with the picked file, so the
        // upload kept the image unchanged.
        assertTrue(URL(avatar).readBytes().contentEquals(picked.readBytes()))
    }

    @Test
    fun openingAMessageMarksItReadAndOpensItsTarget() {
        loginAs("13800005003")
        // Counts this user's messages whose isRead is "0". It is re-evaluated on each call, so it
        // sees the backend change after the tap.
        val unread = { state.messages.count { it["userId"].asString == state.userByPhone("13800005003")["id"].asString && it["isRead"].asString == "0" } }
        val before = unread()
        val page = Robolectric.buildActivity(MsgActivity::class.java).setup().get()
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_msg_list)!!
        // The list fills asynchronously; at least two laid-out rows are needed before searching
        // them.
        settle { list.childCount >= 2 }
        // The row is found by its title rather than its position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == "欢迎使用" }
        row.findViewById<TextView>(R.id.tv_go_page).performClick()
        // Waits both for one fewer unread message and for an activity start, since marking read
        // and navigating are separate effects.
        settle { unread() == before - 1 && shadowOf(page).peekNextStartedActivity() != null }
        val target = shadowOf(page).nextStartedActivity
        assertEquals("com.cyvavo.modules.tutorial.TutorialDetailActivity", target.component!!.className)
    }
}
