/*
 * Base screen that runs a fixed setup sequence in onCreate through overridable hooks, then
 * registers with EventBus so that broadcast show-loading and hide-loading events drive a shared
 * waiting dialog. Router injection happens before any hook, and subclasses fill in content,
 * observers, views, data and listeners in that order. It pins the font scale at 1 and hides the
 * keyboard when a touch lands outside the focused EditText. On the last remaining activity, back
 * becomes a double-press exit.
 */
package com.cyvavo.basic

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.showToast
import com.cyvavo.utils.NoticeManager
import com.therouter.TheRouter
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

open class BaseActivity : AppCompatActivity() {

    private var noticeManager: NoticeManager? = null
    /**
     * -1 means there has been no earlier back press on the last screen; otherwise this holds the
     * time of the first press that opens the 2-second exit window.
     */
    private var lastBackPressTime = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dialog manager is created before any hook runs, so hooks can already show loading.
        // getToolbar is called after onContentCreate, so an override can return a view from the
        // content set there.
        super.onCreate(savedInstanceState)
        //加载loading
        noticeManager = NoticeManager(this)
        // 处理路由注入
        TheRouter.inject(this)
        // 内容创建之前
        onContentCreateBefore()
        // 内容创建
        onContentCreate(savedInstanceState)
        // 初始化Toolbar返回按钮
        getToolbar()?.setNavigationOnClickListener { onBackPressed() }
        // 初始化监听
        initObserver()
        // 初始化页面
        initView()
        // 初始化数据
        initData()
        // 初始化监听器
        initListener()
        //点击空白处隐藏键盘
        onClickOutHideSoftInput()?.let {
            // A null return keeps the default of true.
            needHideSoftInput = it
        }

        // The check skips registration when this object is already registered, because registering
        // twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private var needHideSoftInput = true

    protected open fun onClickOutHideSoftInput(): Boolean? {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: EventData) {
        //显示等待框
        when (messageEvent.action) {
            "action.base.show_loading" -> {
                noticeManager?.showWaitingDialog(messageEvent.message.toString())
            }
            "action.base.hide_loading" -> {
                noticeManager?.hideWaitingDialog()
            }
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        val config = res.configuration
        val dm = res.displayMetrics
        // Any non-default system font scale is reset to 1 on each lookup, so text sizes ignore the
        // user's font-size setting.
        if (config.fontScale != 1f) {
            //非默认值
            //设置字体大小
            config.fontScale = 1f
            res.updateConfiguration(config, dm)
        }
        return res
    }

    open fun onContentCreateBefore() {}

    open fun onContentCreate(savedInstanceState: Bundle?) {}

    protected open fun initObserver() {}

    protected open fun initView() {}

    protected open fun getToolbar(): Toolbar? {
        return null
    }


    protected open fun initData() {}

    protected open fun initListener() {}

    fun setImmersionBar(color: Int, navColor: Int = color) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(color)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .navigationBarColor(navColor)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBackPressed() {
        exitApp()
    }

    private fun exitApp() {
        // Only the last open activity gets the double-press exit; with more screens open, back
        // behaves as usual.
        if (ActivityUtils.getActivityList().size == 1) {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, a first press at t=10000 stores that time and shows the hint. A second
            // press at 11500 comes 1500 ms later, under 2000, so the app exits. A second press at
            // 12500 would only restart the window.
            if (lastBackPressTime != -1L && currentTimeMillis - lastBackPressTime < 2000) {
                //关闭整个程序
                MobclickAgent.onKillProcess(this)
                ActivityUtils.finishAllActivities()
                // The process is killed 500 ms after all activities are finished and the analytics
                // kill report is sent.
                Handler().postDelayed({
                    exitProcess(0)
                }, 500)

            } else {
                "再按一次退出".showToast()
                lastBackPressTime = currentTimeMillis
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 按下时若点击位置在输入框之外则隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //获得触摸事件
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (needHideSoftInput && isShouldHideInput(v, ev)) {
                //获取InputManager
                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions skip the super call and go to the window first, then to onTouchEvent if
        // the window does not consume them.
        return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    /**
     * 让软键盘根据当前的焦点和点击的位置来判断是否隐藏
     * [v] 当前焦点View
     * [event] 点击事件
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can trigger hiding; a null or any other focused view returns
        // false.
        var flag = false
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            val leftTop = location.apply { v.getLocationInWindow(this) }
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The comparisons are strict, so a tap exactly on an edge counts as outside. For a
            // field with left 100 and width 200, a tap at x=100 hides the keyboard.
            if (!(event.x > left && event.x < right && event.y > top && event.y < bottom)) {
                //点击EditText以外的区域
                flag = true
            }
        }
        return flag
    }

    open fun showLoading(message: String = "", isCancelable: Boolean = false) {
        // The manager is created here if it is missing, so this works even before onCreate has set
        // it.
        if (noticeManager == null) {
            noticeManager = NoticeManager(this)
        }
        noticeManager?.showWaitingDialog(message, isCancelable)
    }

    open fun hideLoading() {
        noticeManager?.hideWaitingDialog()
    }
}
