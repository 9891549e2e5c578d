/*
 * Runs the app once from the command line and saves the screen it ends on. The start.uri system
 * property becomes the launch link, and start.privacy picks which privacy button is pressed.
 * run(3000) retries that click until it succeeds, then run(8000) lets timers and started
 * activities play out. The top activity's decor view is laid out at its own size, or at 720 by
 * 1280 pixels when it has none yet. It is then drawn into a bitmap and written as a PNG.
 */
package com.cyvavo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: ./start [accept|decline] [link-uri]. Launches the manifest's
 * launcher activity, answers the privacy dialog, lets the timers run, prints the screen reached
 * and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val launcher = AppLauncher(System.getProperty("start.uri"))
        val accept = System.getProperty("start.privacy", "accept") != "decline"
        launcher.run(3000) { launcher.click(if (accept) R.id.tv_agree else R.id.tv_no_agree) }
        launcher.run(8000)
        val top = launcher.top
        if (top == null) {
            println("SCREEN: none (no activity of the app is running)")
            return
        }
        val decor = top.window.decorView
        println("SCREEN: " + top.javaClass.name)
        AppLauncher.texts(decor).forEach { println("  " + it) }
        val w = decor.width.takeIf { it > 0 } ?: 720
        val h = decor.height.takeIf { it > 0 } ?: 1280
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/screen.png")
    }
}
