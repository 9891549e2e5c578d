/*
 * Checks that a signed-in phone of the set brand registers its push id with the backend when the
 * main page starts. The session is written to SPService, the brand and the notification permission
 * are set through shadows, and the main activity is built. settle then polls until the backend
 * holds a device record for this user carrying the expected id.
 */
package com.cyvavo.mine

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cyvavo.MainActivity
import com.cyvavo.TestBackend
import com.cyvavo.account.resetApp
import com.cyvavo.services.SPService
import com.google.gson.Gson
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class PushDeviceTest {
    private val state = TestBackend.server.state()

    @Before
    fun reset() = resetApp()

    @Test
    fun aLoggedInOppoPhoneRegistersItsHeytapIdWithTheServer() {
        val token = state.login("13800009001")
        val user = Gson().fromJson(state.userByPhone("13800009001"), UserDetail::class.java)
        SPService.setValue("tokenInfo", TokenInfo(null, true, user, token))
        SPService.setValue("userInfo", user)
        // Sets the device brand Robolectric reports for this test.
        ShadowBuild.setBrand("OPPO")
        MainActivity.isLoad = false // push registers once a process; an earlier test's main page may have done it
        // Grants the notification permission up front, so the main page starts with it already
        // held.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // settle runs frames until the record appears and fails the test after 10 s. A device
        // counts only if it belongs to this user and its id starts with the expected prefix.
        settle {
            state.devices.any {
                it["userId"].asString == user.id && it["deviceInfo"].asJsonObject["oppoRegistId"]?.asString?.startsWith("heytap-") == true
            }
        }
    }
}
