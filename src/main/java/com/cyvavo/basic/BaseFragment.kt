/*
 * Gives fragments a shared lifecycle skeleton. The fragment is registered with the default
 * EventBus from onCreate until onDestroy. Each time a view is created, the subclass hooks run in a
 * fixed order: observers, then views, then listeners. mBaseContext is read-only for callers and is
 * only valid after onAttach.
 */
package com.cyvavo.basic

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jr.libbase.entity.EventData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's fragment base: mBaseContext is the host from onAttach on; once the view exists it runs
 * initObserver, initView and initListener, and EventBus messages reach onMessageEvent.
 */
open class BaseFragment : Fragment() {

    lateinit var mBaseContext: Context
        @JvmName("baseContext") get

    fun getMBaseContext(): Context = mBaseContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mBaseContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check stops a second onCreate on the same instance from registering again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
        initView()
        initListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: EventData) {
    }

    protected open fun initObserver() {}

    protected open fun initView() {}

    protected open fun initListener() {}

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
