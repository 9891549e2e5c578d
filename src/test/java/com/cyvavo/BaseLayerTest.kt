/*
 * Robolectric tests of the app's base layer: the application class the manifest names, the
 * Retrofit client behind apiCall, the page router, and how failed and unauthorised calls come
 * back. The init block reaches the shared test backend before any call goes out. ActionRecorder
 * collects the action strings of events posted on the default EventBus, so a test can check which
 * ones were sent.
 */
package com.cyvavo

import androidx.test.core.app.ApplicationProvider
import com.cyvavo.services.SPService
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.apiCall
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.api.TestApi
import com.jr.libbase.services.EnvService
import com.jr.libbase.services.RouterService
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {
    /**
     * JUnit builds a fresh instance for each test, so whatever reading TestBackend.server sets up
     * happens before every test method.
     */
    init {
        TestBackend.server
    }

    @Test
    fun applicationFromManifestAnswersThroughRetrofitAndApiCall() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MainApplication)
        val result = runBlocking {
            apiCall {
                RetrofitWrapper.retrofitInstance.create(TestApi::class.java).checkAppVersion(
                    mapOf("appVersion" to BuildConfig.VERSION_NAME, "versionTag" to "001003002",
                        "platform" to "android", "bundleVersion" to "1")
                )
            }
        }
        assertEquals(0, result.code)
        assertFalse(result.data!!.update)
    }

    @Test
    fun routeOpensTheClassTheRouteMapNames() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        RouterService.goToPage(app, "http://therouter.com/aboutUs")
        // Idling runs anything goToPage posted to the main looper, so a queued start is recorded
        // before nextStartedActivity is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals("com.cyvavo.modules.user.AboutUsActivity", started.component!!.className)
    }

    @Test
    fun failingCallComesBackAsApiExceptionResponse() {
        // Sends the base URL to port 1 on the loopback address, where nothing is expected to
        // listen, so the call fails before any server answer. The result is then the network error
        // code, not a server code.
        EnvService.urlMap["baseUrl"] = "http://127.0.0.1:1"
        val result = runBlocking {
            apiCall(isShowToast = false) {
                RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getUserInfo()
            }
        }
        assertEquals(ApiException.NETWORK_ERROR, result.code)
    }

    @Test
    fun minus401SendsLoginOut() {
        // Stores a token the backend does not accept, which makes the user-info call come back as
        // -401.
        SPService.setValue("tokenInfo", TokenInfo(null, true, null, "expired"))
        val subscriber = ActionRecorder()
        EventBus.getDefault().register(subscriber)
        val result = runBlocking {
            apiCall(isShowToast = false) {
                RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getUserInfo()
            }
        }
        EventBus.getDefault().unregister(subscriber)
        assertEquals(-401, result.code)
        assertTrue(subscriber.actions.contains("action.app.login.out"))
    }
}

/**
 * Default-EventBus subscriber that appends the action of each EventData it receives, in order of
 * arrival.
 */
class ActionRecorder {
    val actions = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: EventData) {
        actions.add(event.action)
    }
}
