/*
 * Checks the test page's two buttons. setValue puts a fixed name into the name field at once.
 * getValue replaces it with the nickname of the first user in the backend state; that answer
 * arrives later, so waitFor polls until the text changes before the comparison.
 */
package com.cyvavo

import com.cyvavo.account.waitFor
import com.cyvavo.modules.test.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeveloperTest {
    @Test
    fun testPageStoresAName_andReadsTheFirstUserFromTheServer() {
        val state = TestBackend.server.state()
        val page = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val name = page.findViewById<android.widget.TextView>(R.id.testName)
        page.findViewById<android.view.View>(R.id.setValue).performClick()
        assertEquals("Sam Carter", name.text.toString())
        page.findViewById<android.view.View>(R.id.getValue).performClick()
        waitFor { name.text.toString() != "Sam Carter" }
        assertEquals(state.users.values.first().get("nickname").asString, name.text.toString())
    }
}
