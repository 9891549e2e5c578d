package com.cyvavo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as the launcher (or another app with a link) does and follows each activity it
 * starts, as Android would, while the main looper runs the app's timers.
 */
class AppLauncher(uri: String? = null) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val started = mutableListOf<ActivityController<out Activity>>()
    private val launcher: String

    init {
        TestBackend.server
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        val intent = if (uri.isNullOrEmpty()) main else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        open(intent.setClassName(app, launcher))
    }

    /** Sends a link to the launcher activity as another app does while this app runs. */
    fun send(uri: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(app, launcher))

    /** The activity on top that is still running. */
    val top: Activity?
        get() = started.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    private fun open(intent: Intent) {
        val name = intent.component!!.className
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("NOT IN THE BUILD: $name")
            return
        }
        // A singleTask activity that runs already gets the intent, and the pages above it close.
        val running = started.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing && !it.get().isDestroyed }
        if (running != null && app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            started.drop(started.indexOf(running) + 1).forEach { it.get().finish() }
            started.remove(running)
            started += running.newIntent(intent)
            return
        }
        started += Robolectric.buildActivity(cls, intent).setup()
    }

    /** Idles the main looper for up to ms, opening each started activity; stops early when until() holds. */
    fun run(ms: Long, until: () -> Boolean = { false }): Activity? {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            for (a in started.map { it.get() }.toList()) {
                val next = shadowOf(a).nextStartedActivity ?: continue
                if (next.component != null) open(next)
            }
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { open(it) }
            Thread.sleep(20)
        }
        return top
    }

    /** Clicks the view with this id in the top window, if shown. */
    fun click(id: Int): Boolean {
        val v = top?.window?.decorView?.findViewById<View>(id) ?: return false
        return v.isShown && v.performClick()
    }

    companion object {
        fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
            if (!v.isShown) return out
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
            return out
        }
    }
}
