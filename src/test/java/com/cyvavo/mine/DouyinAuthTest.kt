/*
 * Exercises the account-linking web page against the test backend. Each test stores a TokenInfo to
 * log a user in, opens the page, and reads the HTML its web view loaded. It then calls the page's
 * "jrjjapp" JavaScript bridge by reflection, as the page's buttons would. The first test follows a
 * code from the HTML into a linked account on the server. The second routes a picture save into a
 * fake media provider, then checks the toasts and the launch, which depend on whether a given
 * package is installed.
 */
package com.cyvavo.mine

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.WebView
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import com.cyvavo.R
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.modules.auth.DouyinAuthActivity
import com.cyvavo.services.SPService
import com.jr.libbase.entity.TokenInfo
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DouyinAuthTest {
    /**
     * Backend state shared by the tests; the assertions read users and linked accounts from it
     * directly.
     */
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    @Test
    fun theAuthPagesCodeLinksADouyinAccount() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800008001")))
        val page = Robolectric.buildActivity(DouyinAuthActivity::class.java).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)!!
        settle { shadowOf(web).lastLoadedUrl != null }
        // What the served page's button does: hand its code to the app's JS bridge.
        val html = URL(shadowOf(web).lastLoadedUrl).readText()
        // The served page embeds the code inside its sendDouYinCode('...') call; group 1 captures
        // just the word characters.
        val code = Regex("sendDouYinCode\\('(\\w+)'\\)").find(html)!!.groupValues[1]
        // The bridge comes back as an untyped object, so its methods are looked up and invoked by
        // name.
        val bridge = shadowOf(web).getJavascriptInterface("jrjjapp")
        bridge.javaClass.getMethod("sendDouYinCode", String::class.java).invoke(bridge, code)
        val uid = state.userByPhone("13800008001")["id"].asString
        // The link lands on the server later, so the test waits for a platform-1 account owned by
        // this user before closing the page.
        settle { state.thirdAccounts.any { it["userId"].asString == uid && it["platform"].asInt == 1 } }
        bridge.javaClass.getMethod("popBack", Boolean::class.java).invoke(bridge, true)
        assertTrue(page.isFinishing)
    }

    /** The device's picture gallery (MediaStore): each picture saved to it lands in one file. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each insert returns the same row uri, the given uri plus "/1".
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        /**
         * Every uri opens the one temp file, so whatever picture the page writes ends up in saved.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        /**
         * One file for the whole test class, reachable from Gallery without an instance of the
         * test.
         */
        val saved: File = File.createTempFile("gallery", ".png")
    }

    @Test
    fun thePagesSaveButtonSavesItsPictureAndOpensDouyinWhenPresent() {
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, state.login("13800008002")))
        // Registered under the "media" authority, the one MediaStore uses, so the app's gallery
        // writes reach Gallery.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        val page = Robolectric.buildActivity(DouyinAuthActivity::class.java).setup().visible().get()
        val web = page.findViewById<WebView>(R.id.webview)!!
        settle { shadowOf(web).lastLoadedUrl != null }
        val html = URL(shadowOf(web).lastLoadedUrl).readText()
        // the page's "保存去扫码" button, not its loading, asks the app to save
        assertEquals("jrjjapp.dyLoadFinish()", Regex("<button onclick=\"([^\"]+)\">保存去扫码</button>").find(html)!!.groupValues[1])
        val bridge = shadowOf(web).getJavascriptInterface("jrjjapp")
        bridge.javaClass.getMethod("dyLoadFinish").invoke(bridge)
        // The save only counts once bytes have reached the file.
        settle { saved.length() > 0 }
        val picture = BitmapFactory.decodeFile(saved.path)
        // the web view drawn at its size (the test host's web view measures nothing, so at least 1 px)
        assertEquals(web.width.coerceAtLeast(1) to web.height.coerceAtLeast(1), picture.width to picture.height)
        // With no package installed yet, the picture is still saved, but the page reports the app
        // as missing.
        assertEquals("未安装抖音APP", ShadowToast.getTextOfLatestToast())

        // Installing this package makes the package manager report the app present for the second
        // save.
        shadowOf(page.packageManager).installPackage(PackageInfo().apply { packageName = "com.ss.android.ugc.aweme"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.ss.android.ugc.aweme" } })
        bridge.javaClass.getMethod("dyLoadFinish").invoke(bridge)
        assertEquals("二维码保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals("taobao://main.aweme.sdk.com", shadowOf(page).nextStartedActivity.dataString)
    }
}
