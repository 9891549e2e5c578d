package com.cyvavo.account

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.veltatix.base.utils.Utils
import com.tencent.mm.opensdk.channel.a.a
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Forgets the login, the pages and the last click of earlier tests: the preferences, EventBus and the
 * fast-click guards' times outlive a test, while the test clock starts again.
 */
fun resetApp() {
    SPService.spInstance.edit().clear().commit()
    AppInfoKeys.lastClickTime = -10_000L
    Utils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)
    val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
    (subscribers.get(EventBus.getDefault()) as Map<*, *>).keys.toList().forEach { EventBus.getDefault().unregister(it) }
    // A post from another thread reaches the main thread through EventBus's poster, which waits for its
    // message; one dropped with an earlier test's looper would leave it waiting, and such posts lost.
    val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault())
    poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
}

/** Lays the list out on a 1080x1920 screen and gives the view of the item at position as it is drawn. */
fun RecyclerView.itemAt(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Lays the list out, clicks the item at position (or its view id), waits past the fast-click guards and idles the main looper. */
fun RecyclerView.tap(position: Int, id: Int? = null) {
    val item = itemAt(position)
    (if (id == null) item else item.findViewById(id)).performClick()
    Thread.sleep(550) // past the fast-click guards
    shadowOf(Looper.getMainLooper()).idle()
}

/** Idles the main looper until the condition holds (at most 10 s). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}

/** The intent WeChat sends back to the app's WXEntryActivity after the user grants a login. */
fun wechatAuthAnswer(code: String): Intent {
    val bundle = Bundle()
    SendAuth.Resp().apply { this.code = code; state = "none" }.toBundle(bundle)
    val content = "weixin://sendresp?appid=test"
    return Intent().putExtras(bundle)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", 0x27000D00)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", a.a(content, 0x27000D00, "com.tencent.mm"))
        .putExtra("_wxapi_command_type", 1)
}
