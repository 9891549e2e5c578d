/*
 * Runs the app's home screen: a four-tab bottom bar that swaps fragments in one container, a
 * right-side drawer with account, cache and log actions, and a handler that turns bus events into
 * login checks, permission requests and routed page opens. onCreate shows the first tab, wires the
 * clicks, acts on any pending outside link, loads city and location data, starts a log-upload
 * timer and, for a logged-in user, registers push. An outside link's action is parked in cb and
 * runs either at once or from onResume once the user is logged in. The companion fields are shared
 * by every instance in the process.
 */
package com.cyvavo

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.ErrorLogBean
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.LogType
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.logoutClear
import com.jr.libbase.extension.userInfo
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.dealGlobalOutlink
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showCustomLoading
import com.jr.libbase.extension.fromPlatform
import com.jr.libbase.extension.extraParamsMap
import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.services.EnvService
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.AssetPathUtil
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityMainBinding
import com.cyvavo.db.ErrorLogHelper
import com.cyvavo.db.EventLogHelper
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.entity.push.DeviceBean
import com.cyvavo.entity.push.DeviceInfo
import com.cyvavo.libpush.Keys
import com.cyvavo.libpush.PushApi
import com.cyvavo.modules.design.HomeDesignFragment
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.modules.school.ScriptFragment
import com.cyvavo.modules.tutorial.HomeTutorialFragment
import com.cyvavo.modules.user.HomeMeFragment
import com.cyvavo.services.MyWorkService
import com.cyvavo.services.VideoExportService
import com.cyvavo.utils.DataCleanManager
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.LocationHelper
import com.cyvavo.utils.sdk.MsSDK
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.Utils
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.util.PathUtils
import com.therouter.TheRouter
import com.therouter.router.Route
import com.therouter.router.gson
import com.therouter.router.optObject
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "http://therouter.com/main")
class MainActivity : BaseActivity() {

    /**
     * The four lists below run in parallel, in the same order as the switchFragment indices: 0
     * design, 1 school, 2 tutorial, 3 mine. changeTabStyle reads all four with one index, so a tab
     * added or moved must change all four.
     */
    private val texts = arrayListOf(
        R.id.tv_design,
        R.id.tv_school,
        R.id.tv_tutorial,
        R.id.tv_mine
    )

    private val images = arrayListOf(
        R.id.iv_design,
        R.id.iv_school,
        R.id.iv_tutorial,
        R.id.iv_mine
    )

    private val tabSelectImg = arrayListOf(
        R.mipmap.home_design,
        R.mipmap.home_school,
        R.mipmap.home_tutorial,
        R.mipmap.home_mine
    )

    private val tabDefaultImg = arrayListOf(
        R.mipmap.home_design_default,
        R.mipmap.home_school_default,
        R.mipmap.home_tutorial_default,
        R.mipmap.home_mine_default
    )

    /**
     * Each tab fragment is created on its first visit and then kept and only hidden. Only
     * toHomePage drops one, the mine fragment, so the next visit builds it anew.
     */
    private var designFragment: HomeDesignFragment? = null
    private var scriptFragment: ScriptFragment? = null
    private var tutorialFragment: HomeTutorialFragment? = null
    private var mineFragment: HomeMeFragment? = null
    private var currentFragment: Fragment? = null

    /**
     * Reassigned to a fresh transaction before each batch of hide, show, add or remove calls,
     * because a committed transaction cannot be reused.
     */
    private lateinit var fragmentTransaction: FragmentTransaction
    private lateinit var sfManager: FragmentManager

    private lateinit var binding: ActivityMainBinding
    lateinit var mainViewModel: MainViewModel

    /**
     * Exposed as a plain field to Java callers. It holds an outside link until its action has run.
     * preValidation and onResume set it back to null once cb has been invoked.
     */
    @JvmField
    var outUri: Uri? = null
    /**
     * Action built from an outside link. It waits here while the login page is shown and runs from
     * onResume after login.
     */
    private var cb: (() -> Unit)? = null
    /**
     * Recorded by preValidation so that onResume knows whether the pending cb still needs a
     * logged-in user.
     */
    private var needLoginFlag = false
    /**
     * Counts resumes while fromPlatform is set. onResume clears the global platform parameters on
     * the second such resume. It is lowered once when a pending link action runs there.
     */
    private var resumeFlag = 0

    companion object {
        /**
         * Set only when push registration succeeds, so a failed attempt leaves it false and a
         * later registerPush call tries again.
         */
        var isLoad = false
        /**
         * Index of the visible tab. switchFragment compares against it to ignore a tap on the tab
         * that is already shown.
         */
        var tabPosition = 0

        var addDraftProjectIds = ArrayList<String>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changStatusBarColor(R.color.transparent, false)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity. Its viewModelScope runs the city list, device registration and
        // similar jobs.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        // The order matters: initFragment must run before any tab switch, and initLogTimer must
        // run before onDestroy, which reads the lateinit runnable.
        initFragment() // 初始化 Fragment
        initClick() // 初始化点击事件
        dealOutlink() // 处理外链跳转
        loadCity() // 加载城市数据
        initLogTimer() // 初始化 Log 记时器

        // Push registration needs the user id for the account name, so it is skipped for guests.
        // switchFragment(0) tries again later.
        if (isLogin()) {
            registerPush()
        }

        // Records one start-up browse entry, which the log timer later uploads.
        EventLogHelper.getInstance()
            .saveLog(LogType.LOG_START.value, ActionType.BROWSE.value, "")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("MainLog", "onNewIntent")
        // The router keeps the link object under "key_out_uri". Only a Uri value replaces outUri,
        // so a value of any other type leaves the earlier link in place.
        val uri = TheRouter.build("http://therouter.com/main").optObject("key_out_uri")
        uri?.let {
            if (it is Uri) {
                outUri = it
            }
            TheRouter.build("http://therouter.com/main").withObject("key_out_uri", "")
        }

        // Runs even when no new Uri came in. It then acts again on an outUri that is still
        // pending.
        dealOutlink()
    }

    private fun dealOutlink() {
        // With no pending link there is nothing to route, so the method ends here.
        val uri = outUri ?: run {
            Log.w("MainLog", "outUri is null")
            return
        }

        Log.w("MainLog", "-------------在MainActivity中处理外链跳转-------------")
        // The three callbacks each set cb. The two publish and auth links require a login. The
        // other kind needs no login, but it needs a non-empty value from the link.
        dealGlobalOutlink(uri,
            jrgjPublishCb = { shareId, shareUser ->
                cb = outlinkShareCallback(shareId, this, shareUser)
                preValidation(true)
            },
            jrgjAuthCb = {
                cb = outlinkOtherCallback(this)
                preValidation(true)
            },
            jrzfAuthCb = {
                if (it.isNullOrEmpty()) {
                    // An empty value from the link means authorisation failed, so no action is
                    // queued.
                    Toaster.show("授权失败")
                } else {
                    cb = outlinkLoginCallback(it, this)
                    preValidation(false)
                }
            }
        )
    }

    /**
     * When a login is needed and missing, this opens the login page and keeps cb and outUri for
     * onResume. Otherwise it runs cb now and clears both, so the link cannot fire twice.
     */
    private fun preValidation(needLogin: Boolean) {
        needLoginFlag = needLogin
        if (needLogin && !isLogin()) {
            goLoginPage(this)
        } else {
            cb?.invoke()
            cb = null
            outUri = null
        }
    }

    private fun initClick() {
        setOnClickListener(
            binding.llDesign, binding.llSchool, binding.llTutorial, binding.llMine,
            binding.layoutDrawer.btnLogout,
            binding.layoutDrawer.btnClearCache,
            binding.layoutDrawer.llLogoff,
            binding.layoutDrawer.llAccountSafety,
            binding.layoutDrawer.llAboutUs,
            binding.llDraftDelete,
            binding.layoutDrawer.llUploadLog
        ) {
            // Tabs 0 to 2 open for anyone, while the mine tab first needs a login. The remaining
            // branches handle drawer items and the draft-delete bar.
            when (it) {
                binding.llDesign -> switchFragment(0)
                binding.llSchool -> switchFragment(1)
                binding.llTutorial -> switchFragment(2)
                binding.llMine -> {
                    if (!isLogin()) {
                        // Sends a guest to the login page instead of switching, so tabPosition
                        // stays on the current tab.
                        goLoginPage(this@MainActivity, showOnekey = true, showCustom = true)
                    } else {
                        switchFragment(3)
                    }
                }

                binding.layoutDrawer.llLogoff -> {
                    // 显示注销账号弹窗
                    val contentStr = it.context.resources.getString(R.string.sure_logoff)
                    // The logoff and logout actions do nothing until the user confirms in the
                    // bottom dialog.
                    showConfirmDialog(contentStr, logoffConfirmed(this@MainActivity))

                }

                binding.layoutDrawer.btnLogout -> {
                    // 显示退出登录弹窗
                    val contentStr = it.context.resources.getString(R.string.sure_logout)
                    showConfirmDialog(contentStr, logoutConfirmed(this@MainActivity))
                }

                binding.layoutDrawer.btnClearCache -> {
                    // 清除缓存
                    EventLogHelper.getInstance().deleteLogByStatus()
                    DataCleanManager.cleanInternalCache(this@MainActivity)
                    DataCleanManager.cleanExternalCache(this@MainActivity)

                    it.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        ?.let { dir1 ->
                            DataCleanManager.deleteFolderFile(dir1.absolutePath, false)
                        }

                    it.context.getExternalFilesDir("AudioConver")?.let { dir2 ->
                        DataCleanManager.deleteFolderFile(dir2.absolutePath, false)
                    }
                    DataCleanManager.deleteFolderFile(
                        AssetPathUtil.getMusicDownloadDir(it.context),
                        false
                    )

                    FileUtils.deleteAllInDir(AssetPathUtil.getTemplateDownloadDir(it.context))
                    AssetPathUtil.deleteBitmapFileDir(it.context)

                    // 非正式环境才清理导出目录
                    if ("prod" != "prod") {
                        Environment.getExternalStorageDirectory()?.let { rootDir ->
                            DataCleanManager.deleteFolderFile(
                                rootDir.absolutePath + "/Movies/Compile",
                                false
                            )
                        }
                    }
                    "清除缓存".showToast()
                }

                binding.layoutDrawer.llAccountSafety -> {
                    // 账号安全
                    RouterService.goToPage(this@MainActivity, "http://therouter.com/accountSafety")
                }

                binding.layoutDrawer.llUploadLog -> {
                    // 手动日志上传
                    val intent = Intent(this@MainActivity, MyWorkService::class.java)
                    // Starts MyWorkService to send the logs now, instead of waiting for the
                    // one-minute timer. The toast is shown as soon as the service is started.
                    this@MainActivity.startService(intent)
                    Toaster.show("操作成功")
                }

                binding.layoutDrawer.llAboutUs -> {
                    // 关于我们
                    RouterService.goToPage(this@MainActivity, "http://therouter.com/aboutUs")
                }

                // Only broadcasts the request, so whichever screen holds the draft list must
                // handle the delete.
                binding.llDraftDelete -> sendEventMessage("action.draft.delete")
            }
        }
    }

    private fun showConfirmDialog(contentStr: String, listener: () -> Unit) {
        // Shows a bottom popup that is destroyed when dismissed. The listener reaches the dialog
        // through confirmDialogCallback, which runs when the user taps confirm.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(
                CustomTipDialog(this, resources.getString(R.string.tip), contentStr,
                    sureCallback = confirmDialogCallback(listener)
                )
            )
            .show()
    }

    private fun initFragment() {
        sfManager = supportFragmentManager
        fragmentTransaction = sfManager.beginTransaction()
        // Each instance opens on the design tab. A recreated one takes back the fragments that the
        // fragment manager restored, by their tags, and hides all but the design one.
        tabPosition = 0
        designFragment = sfManager.findFragmentByTag("HomeDesignFragment") as HomeDesignFragment?
        scriptFragment = sfManager.findFragmentByTag("ScriptFragment") as ScriptFragment?
        tutorialFragment = sfManager.findFragmentByTag("HomeTutorialFragment") as HomeTutorialFragment?
        mineFragment = sfManager.findFragmentByTag("HomeMeFragment") as HomeMeFragment?
        listOfNotNull(scriptFragment, tutorialFragment, mineFragment).forEach { fragmentTransaction.hide(it) }
        if (designFragment == null) {
            designFragment = HomeDesignFragment()

            // The tag is what findFragmentByTag uses above to find this fragment again after the
            // activity is recreated. commitAllowingStateLoss lets the commit go ahead even after
            // the state has been saved.
            fragmentTransaction.add(R.id.home_frag_layout, designFragment!!, "HomeDesignFragment")
                ?.commitAllowingStateLoss()

        } else {
            fragmentTransaction.show(designFragment!!)?.commitAllowingStateLoss()
        }
        // switchFragment hides whatever currentFragment holds, so it must point at the fragment
        // now shown.
        this.currentFragment = designFragment
    }

    /**
     * Tapping the tab that is already selected does nothing, not even the tab-change event.
     * initFragment sets `tabPosition` to 0 to match the design fragment that it shows.
     */
    private fun switchFragment(i: Int) {
        if (tabPosition == i) {
            return
        }

        tabPosition = i
        // Every tab switch opens its own transaction. A single commit holds both the hide of the
        // old fragment and the add or show of the new one.
        fragmentTransaction = sfManager.beginTransaction()
        currentFragment?.let {
            fragmentTransaction.hide(it)
        }

        // Updates the bar before the fragment work. Tab 0 gets a dark bar with light text, and
        // every other tab gets a white bar.
        changeTabStyle(tabPosition)

        when (i) {
            0 -> {
                // Tab 0 keeps light status bar text over a transparent bar. Tabs 1 to 3 pass
                // isDark true, which gives dark text and a white navigation bar.
                changStatusBarColor(R.color.transparent, false)
                if (designFragment == null) {
                    designFragment = HomeDesignFragment()
                    fragmentTransaction.add(
                        R.id.home_frag_layout,
                        designFragment!!,
                        "HomeDesignFragment"
                    )?.commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(designFragment!!)?.commitAllowingStateLoss()
                }

                this.currentFragment = designFragment
                // Returning to tab 0 retries push registration. registerPush returns at once once
                // isLoad is true.
                if (isLogin()) {
                    registerPush()
                }
            }

            1 -> {
                changStatusBarColor(R.color.transparent, false, true)
                if (scriptFragment == null) {
                    scriptFragment = ScriptFragment()
                    fragmentTransaction.add(
                        R.id.home_frag_layout,
                        scriptFragment!!,
                        "ScriptFragment"
                    )?.commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(scriptFragment!!)?.commitAllowingStateLoss()
                }

                this.currentFragment = scriptFragment
            }

            2 -> {
                changStatusBarColor(R.color.transparent, false, true)
                if (tutorialFragment == null) {
                    tutorialFragment = HomeTutorialFragment()
                    fragmentTransaction.add(
                        R.id.home_frag_layout,
                        tutorialFragment!!,
                        "HomeTutorialFragment"
                    )?.commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(tutorialFragment!!)?.commitAllowingStateLoss()
                }

                this.currentFragment = tutorialFragment
            }

            3 -> {
                changStatusBarColor(R.color.transparent, false, true)
                if (mineFragment == null) {
                    mineFragment = HomeMeFragment()
                    fragmentTransaction.add(
                        R.id.home_frag_layout,
                        mineFragment!!,
                        "HomeMeFragment"
                    )?.commitAllowingStateLoss()
                } else {
                    fragmentTransaction.show(mineFragment!!)?.commitAllowingStateLoss()
                }

                this.currentFragment = mineFragment
            }
        }

        // Broadcast only after a real change, never for a repeated tap, which returns before this
        // line.
        sendEventMessage("action.home.tab.change", tabPosition)
    }

    private fun changeTabStyle(position: Int) {
        // Example: position 0 gives the bar and its top line the black_2 color. Any other position
        // gives a white bar with a light gray line.
        binding.llBottomTab.setBackgroundColor(
            ColorUtils.getColor(
                if (position == 0) R.color.black_2 else R.color.white
            )
        )
        binding.vTabLine.setBackgroundColor(
            ColorUtils.getColor(
                if (position == 0) R.color.black_2 else R.color.color_EEEEEE
            )
        )
        // The selected tab gets its highlighted icon and every other tab its default icon, so
        // exactly one tab looks active.
        for (i in images.indices) {
            if (i == position) {
                findViewById<ImageView>(images[i]).setImageResource(tabSelectImg[i])
            } else {
                findViewById<ImageView>(images[i]).setImageResource(tabDefaultImg[i])
            }
        }
        for (i in texts.indices) {
            if (i == position) {
                // The selected label is bold, cyan on tab 0 and black_3 elsewhere. Unselected
                // labels are normal weight, light gray on tab 0 and darker gray elsewhere.
                findViewById<TextView>(texts[i]).setTextColor(
                    ColorUtils.getColor(
                        if (position == 0) R.color.color_00F1F5 else R.color.black_3
                    )
                )
                findViewById<TextView>(texts[i]).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                findViewById<TextView>(texts[i]).setTextColor(
                    ColorUtils.getColor(
                        if (position == 0) R.color.color_CCC else R.color.gray_666
                    )
                )
                findViewById<TextView>(texts[i]).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    private fun changStatusBarColor(color: Int, isFitsSystemWindows: Boolean, isDark: Boolean? = false) {
        // reset() drops the earlier settings first, so each call fully replaces the bar style. A
        // null isDark counts as false for the font and for the navigation bar color.
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(isFitsSystemWindows)
            .statusBarColor(color)
            .autoStatusBarDarkModeEnable(true, 0.2f) //自动状态栏字体变色，必须指定状态栏颜色才可以自动变色哦
            .statusBarDarkFont(isDark ?: false) // 指定状态栏字体为深色
            .autoNavigationBarDarkModeEnable(true, 0.2f) //自动导航栏字体变色，必须指定导航栏颜色才可以自动变色哦
            .navigationBarColor(if (isDark == true) R.color.white else R.color.black_2)
            .init()
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)

        when (messageEvent.action) {

            "action.is.show.draft.delete" -> {
                // Only a Boolean message is acted on, and any other type is ignored. Each time the
                // bar is shown or hidden, its icon and text go back to the gray style.
                if (messageEvent.message is Boolean) {
                    binding.llDraftDelete.setVisible(messageEvent.message as Boolean)

                    binding.ivDelete.setImageResource(R.mipmap.design_draft_delete_gray)
                    binding.tvDelete.setTextColor(
                        ColorUtils.getColor(R.color.gray_999)
                    )
                }

            }

            "action.draft.delete.style" -> {
                // True gives the white icon and text, and false or a re-show gives the gray style.
                if (messageEvent.message is Boolean) {
                    binding.ivDelete.setImageResource(
                        if (messageEvent.message as Boolean) R.mipmap.design_draft_delete_white
                        else R.mipmap.design_draft_delete_gray
                    )
                    binding.tvDelete.setTextColor(
                        ColorUtils.getColor(
                            if (messageEvent.message as Boolean) R.color.white else R.color.gray_999
                        )
                    )
                }
            }

            "action.app.login.success" -> loadCity()

            "action.to.teleprompter" -> { // 首页 - 拍摄提词器
                // The teleprompter, regular shooting, copy-to-video and tray actions all need a
                // login. The one-key and free-cut actions do not.
                if (!isLogin()) {
                    goLoginPage(this)
                } else {
                    teleprompter(true)
                }
            }

            "action.to.create" -> { // 首页 - 拍摄常规视频
                if (!isLogin()) {
                    goLoginPage(this)
                } else {
                    MobclickAgent.onEventObject(
                        this, "to_create",
                        mutableMapOf<String, Any>("time" to TimeUtils.getNowString())
                    )
                    teleprompter(false)
                }
            }

            "action.a.key.piece" -> { // 首页 & 上传页面 - A key 成片
                MobclickAgent.onEventObject(
                    this, "a_key_piece",
                    mutableMapOf<String, Any>("time" to TimeUtils.getNowString())
                )
                aKeyPiece(true)
            }

            "action.free.crop" -> { // 首页 - 一键自由剪
                aKeyPiece(false)
            }

            "action.word.piece" -> { // 首页 - 文案成片
                if (!isLogin()) {
                    goLoginPage(this)
                } else {
                    wordToPiece()
                }
            }

            "action.montage" -> { // 上传页面 - A key 成片
                aKeyPiece(true)
            }

            "action.ai.creation" -> { // 上传页面 - AI 成片（即：自由成片）
                RouterService.goToPage(this, "http://therouter.com/freeCreating", hashMapOf())
            }

            "action.video.export" -> { // 视频转码模板
                // The message is passed on as its string form. The loading dialog opened here is
                // not closed in this method.
                val projectData = messageEvent.message.toString()
                showCustomLoading(this, "视频模板导出中")
                VideoExportService().exportVideoTemplate(projectData)
            }

            "action.model.preview" -> { // 视频模板预览
                if (messageEvent.message != null) {
                    // The message is cast to a template item without a type check. A missing id or
                    // video URL is passed on as an empty string.
                    val data = messageEvent.message as TemplateList.TemplateItem
                    modelPreview(data.id ?: "", data.videoUrl ?: "")
                }
            }

            "action.tray" -> { // 基础功能
                if (!isLogin()) {
                    goLoginPage(this)
                } else {
                    // The tray page opens only after the teleprompter permission group is granted,
                    // or right away if it already was.
                    JRPermissionUtils.requestMsPermission(
                        JRPermissionUtils.checkGroupGranted(
                            JRPermissionUtils.getTeleprompterGroupPermission()
                        ), JRPermissionUtils.getTeleprompterGroupPermission()
                    ) {
                        RouterService.goToPage(this, "http://therouter.com/trayDetailActivity")
                    }
                }
            }

            "action.module.get.login" -> sendEventMessage("action.module.is.login", isLogin())

            "action.home.school" -> {
                EventLogHelper.getInstance().saveLog(
                    LogType.LOG_JBK.value,
                    ActionType.BROWSE.value, ""
                )
                // The school tab is preset only if the script fragment already exists. On a first
                // visit switchFragment creates it with its default tab.
                scriptFragment?.setTabSchool()
                switchFragment(1)
            }
            "action.to.mine" -> switchFragment(3)
            "action.home.me" -> switchFragment(3)

            "action.app.login.out" -> {
                // Clears the login data. The screen returns home only when the mine tab is the one
                // on screen, because its content belongs to the old user.
                logoutClear()
                if (this.mineFragment != null && currentFragment == mineFragment) {
                    toHomePage()
                }
            }

            "action.error.msg" -> {
                // A non-null message is stored as an error log entry in its string form, and a
                // null message is dropped.
                if (messageEvent.message != null) {
                    ErrorLogHelper.getInstance()
                        .addErrorLogBean(ErrorLogBean(messageEvent.message.toString()))
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Deletes stored event logs by status on every resume.
        EventLogHelper.getInstance().deleteLogByStatus()

        // Each time this activity resumes, it finishes every activity of another class in the
        // stack.
        if (ActivityUtils.getActivityList().size > 1) {
            ActivityUtils.finishOtherActivities(this::class.java)
        }

        // Runs a link action that was waiting for a login. It also runs when no login was needed,
        // for example an action queued while the activity was paused.
        if (outUri != null && cb != null) {
            if (!needLoginFlag || (needLoginFlag && isLogin())) {
                resumeFlag--
                cb?.invoke()
                cb = null
                outUri = null
            }
        }

        // Worked example: fromPlatform is set and resumeFlag is 0. The first resume raises it to
        // 1, and the next resume finds 1 > 0 and clears both globals. If a pending action ran on
        // that first resume, resumeFlag went to -1 and then 0, so one more resume is needed.
        if (fromPlatform != null) {
            if (resumeFlag > 0) {
                Log.w("MainLog", "清空全局参数：$fromPlatform\n$extraParamsMap")
                fromPlatform = null
                extraParamsMap = null
                resumeFlag = 0
            } else {
                resumeFlag++
            }
        } else {
            resumeFlag = 0
        }

        // Only with the clip permission group granted does it initialise MsSDK and release the
        // timelines left in EditorEngine.
        if (JRPermissionUtils.checkGroupGranted(JRPermissionUtils.getClipGroupPermission())) {
            MsSDK.instance?.initMSSDK(this)
            clearTimeline()
        }
    }

    private fun clearTimeline(){
        // Releases each timeline in the map and then empties it. The single timeline is released
        // apart from the map, and currentTimeline is set to null.
        if(EditorEngine.getInstance().timelineMap  != null && EditorEngine.getInstance().timelineMap.isNotEmpty() ){
            for ((_ , value ) in EditorEngine.getInstance().timelineMap){
               value?.release()
            }
            EditorEngine.getInstance().timelineMap.clear()
        }

        if(EditorEngine.getInstance().timeline != null ){
            EditorEngine.getInstance().timeline.release()
            EditorEngine.getInstance().currentTimeline = null
        }
    }

    private fun wordToPiece() {
        LogUtils.ix("文案成片", "1.开始点击，准备申请美摄相关权限")
        val cameraPermissionGroup = JRPermissionUtils.getClipGroupPermission()
        val isCameraPermissionGranted = JRPermissionUtils.checkGroupGranted(cameraPermissionGroup)
        // The callback runs after the clip permission group is granted. MsSDK is initialised at
        // most once, tracked by hasInitClipSDK, before the copy-to-video page opens.
        JRPermissionUtils.requestMsPermission(isCameraPermissionGranted, cameraPermissionGroup) {
            LogUtils.ix("文案成片", "2.权限申请成功，美摄准备初始化")
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath() // 提前初始化美摄SDK所需文件目录
                MsSDK.instance?.initMSSDK(this)
            }

            LogUtils.ix("文案成片", "3.美摄准备初始化成功，准备跳转路由 wordToPiecePath")
            RouterService.goToPage(this, "http://therouter.com/wordToPiece")
            LogUtils.ix("文案成片", "4.跳转路由wordToPiecePath")
        }
    }

    /**
     * 跳转到选择素材页面
     * @param keyPiece 是一键成片吗、true：是，false：不是
     * @param shareId 创作点击UserId
     */
    internal fun aKeyPiece(keyPiece: Boolean = false, shareId: String = "") {
        LogUtils.ix("一键成片", "1.开始点击，准备申请美摄相关权限")
        val cameraPermissionGroup = JRPermissionUtils.getClipGroupPermission()
        val isCameraPermissionGranted = JRPermissionUtils.checkGroupGranted(cameraPermissionGroup)
        JRPermissionUtils.requestMsPermission(isCameraPermissionGranted, cameraPermissionGroup) {
            LogUtils.ix("一键成片", "2.权限申请成功，美摄准备初始化")
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath() // 提前初始化美摄SDK所需文件目录
                MsSDK.instance?.initMSSDK(this)
            }

            LogUtils.ix("一键成片", "3.美摄准备初始化成功，准备跳转路由 jRMaterialPath")
            val path = "http://therouter.com/jRMaterial"
            val extra = hashMapOf<String, Any>()
            extra["from_page"] = 0 // 页面来源
            // Example: keyPiece true sends draftType "2", selected.type 4 and a selection cap of
            // 7. keyPiece false sends "", 0 and no cap. from_page is always 0, and shareId
            // defaults to "".
            extra["draftType"] = if (keyPiece) "2" else "" // 草稿类型，2：一键成片
            extra["selected.type"] = if (keyPiece) 4 else 0 // 选择类型
            if (keyPiece) {
                extra["selectedMaxNum"] = 7
            }
            extra["shareId"] = shareId // 创作点击UserId

            LogUtils.ix("一键成片", "4.跳转路由jRMaterialPath携带的参数：${gson.toJson(extra)}")
            RouterService.goToPage(this, path, extra)
        }
    }

    /**
     * 跳转提词器
     * @param display 显示提词器 true：是、false：否
     */
    private fun teleprompter(display: Boolean) {
        LogUtils.ix("提词器", "首页准备跳转提词器，并检测美摄权限")
        val group = JRPermissionUtils.getTeleprompterGroupPermission()
        val isGranted = JRPermissionUtils.checkGroupGranted(group)
        // The teleprompter edit page always opens with comeType 1, whatever the display argument
        // is.
        JRPermissionUtils.requestMsPermission(isGranted, group) {
            LogUtils.ix("提词器", "美摄权限检测成功，准备初始化")
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath() // 提前初始化美摄SDK所需文件目录
                MsSDK.instance?.initMSSDK(this)
            }

            LogUtils.ix("提词器", "美摄初始化成功，开始跳转页面（TeleprompterEditActivity）")
            TheRouter.build("http://therouter.com/teleprompterEdit")
                .withInt("comeType", 1)
                .navigation(this)
        }
    }

    /**
     * 处理视频模板预览页面
     * @param templateId 模板ID
     * @param videoUrl 模板素材视频地址
     */
    private fun modelPreview(templateId: String, videoUrl: String) {
        LogUtils.ix("视频模板", "1.准备申请美摄相关权限")
        val isGranted = JRPermissionUtils.checkGroupGranted(JRPermissionUtils.getClipGroupPermission())
        JRPermissionUtils.requestMsPermission(isGranted, JRPermissionUtils.getClipGroupPermission()) {
            // The fast-click check sits inside the permission callback, so a second tap in quick
            // succession ends here and opens no second preview.
            if (Utils.isFastClick()) {
                LogUtils.ix("视频模板", "2.触发了快速点击")
                return@requestMsPermission
            }
            LogUtils.ix("视频模板", "2.开始初始化")
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath() // 提前初始化美摄SDK所需文件目录
                MsSDK.instance?.initMSSDK(this)
            }

            LogUtils.ix("视频模板", "3.初始化成功，准备跳转页面")
            val path = "http://therouter.com/templatePreview"
            val extras = hashMapOf<String, Any>()
            extras["key_template_id"] = templateId
            extras["key_video_url"] = videoUrl

            LogUtils.ix("视频模板", "4.携带参数 : ${gson.toJson(extras)}")
            RouterService.goToPage(this, path, extras)
        }
    }

    /**
     * 退出登录之后调用
     */
    internal fun logoutForApp() {
        // Broadcasts the logout, closes the drawer if it is shown, then returns home. A repeat
        // toHomePage call does no more: switchFragment(0) returns early and mineFragment is
        // already null.
        sendEventMessage("action.app.login.out")
        if (binding.drawerLayout.isShown) {
            binding.drawerLayout.closeDrawer(Gravity.RIGHT)
        }
        toHomePage()
    }

    /**
     * 调用注销和退出登录方法之后跳转首页
     */
    private fun toHomePage() {
        // This must come first, so the mine fragment is already hidden and is no longer
        // currentFragment when it is removed.
        switchFragment(0)
        if (this.mineFragment != null) { // 如果注销|退出登录，并加载过我的页面，则销毁
            fragmentTransaction = sfManager.beginTransaction()
            // Removal runs in its own transaction, because switchFragment has already committed
            // its own.
            fragmentTransaction.remove(mineFragment!!)?.commitAllowingStateLoss()
            this.mineFragment = null
        }
    }

    fun triggerDrawer() {
        // Toggles the right-hand drawer open or closed, depending on its current state.
        if (!binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLayout.openDrawer(Gravity.RIGHT)
        } else {
            binding.drawerLayout.closeDrawer(Gravity.RIGHT)
        }
    }

    private fun loadCity() {
        // The city list is always requested. The location report happens only with location
        // permission.
        mainViewModel.viewModelScope.launch(block = cityListBlock())

        val cityPermissionGroup = JRPermissionUtils.getLocationGroupPermission()
        val isCityPermissionGranted = JRPermissionUtils.checkGroupGranted(cityPermissionGroup)
        if (isCityPermissionGranted) { // 有位置权限，则获取地理位置
            try {
                // A location result with errorCode 0 stops the helper and reports the longitude
                // and latitude through the teleprompter view model, which is scoped to this
                // activity. Any other result is ignored.
                LocationHelper.getInstance().getLocationInfo(this) { location ->
                    if (location.errorCode == 0) {
                        LocationHelper.getInstance().onDestory()
                        val viewModel = ViewModelProvider(this).get(TeleprompterViewModel::class.java)
                        viewModel.viewModelScope.launch(
                            block = locationReportBlock(
                                location.longitude,
                                location.latitude,
                                this
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // 没有权限，则使用本地缓存的地址
            val mSpUtil = jrMsg
            // Without location permission the cached "cityCode" from jrMsg is used, with the
            // code's default when none is stored. If jrMsg is null, mCityCode becomes null.
            val cityCode = mSpUtil?.getString("cityCode", "320500")
            LocationHelper.getInstance().mCityCode = cityCode
        }
    }

    private val handler = Handler()
    private lateinit var runnable: Runnable

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-rescheduling log timer, so it does not keep running after the activity is
        // gone.
        handler.removeCallbacks(runnable)
    }

    private fun registerPush() {
        if (isLoad) {
            return
        }

        // From API 33 on, push is initialised only after the notification permission group is
        // granted. Older versions initialise it straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val group = JRPermissionUtils.getNotificationsGroupPermission()
            val isGranted = JRPermissionUtils.checkGroupGranted(group)
            JRPermissionUtils.requestMsPermission(isGranted, group) {
                initPush()
            }
        } else {
            initPush()
        }
    }

    private fun initPush() {
        val user = userInfo
        // Example: with pushPrefix "p" and user id "ab-12", the account is "pJRJJAB12", because
        // hyphens are dropped and the id is uppercased.
        val account = EnvService.urlMap["pushPrefix"] + "JRJJ" + user?.id?.replace("-", "")?.uppercase()
        PushApi.init(account,
            this@MainActivity,
            object : PushApi.CallBackListener {
                override fun onSuccess() {
                    // Marking success before sending the device info keeps later registerPush
                    // calls from registering a second time.
                    isLoad = true
                    setDeviceInfo()
                }

                override fun onFiled() {
                    Log.i("push", "push注册失败")
                }
            }
        )
    }

    private fun setDeviceInfo() {
        com.cyvavo.libpush.Utils.requestNotificationPermission()
        // Builds the device record: source "501", the device serial, the app name, the package id
        // and brand. The same Keys.regId goes into both token fields. It is then sent through
        // deviceInfoBlock on the main view model.
        val deviceBean = DeviceBean()
        deviceBean.source = "501"
        val deviceInfo = DeviceInfo().apply {
            this.deviceSn = com.cyvavo.libpush.Utils.getDeviceSN(this@MainActivity)
            this.applicationName = resources.getString(R.string.app_name)
            this.bundleId = "com.cyvavo"
            this.hwToken = Keys.regId
            this.oppoRegistId = Keys.regId
            this.brand = com.cyvavo.libpush.Utils.getDeviceNyName()
        }
        deviceBean.deviceInfo = deviceInfo

        val jsonStr = GsonUtils.toJson(deviceBean)
        Log.i("push", "开始注册 $jsonStr")
        mainViewModel.viewModelScope.launch(block = deviceInfoBlock(deviceBean))
    }

    private fun initLogTimer() {
        // Each run uploads only when no upload is in progress, then reschedules itself one minute
        // later in every case. The first run comes 200 ms after onCreate.
        runnable = Runnable {
            if (!uploading) {
                Log.d("MainLog", "定时器执行：${TimeUtils.getNowString()}")
                uploadLocalLog()
            }
            handler.postDelayed(runnable, 60 * 1000)
        }

        handler.postDelayed(runnable, 200)
    }

    /**
     * Set to true here when a batch starts, so the timer skips its runs while it is true.
     */
    internal var uploading = false
    internal fun uploadLocalLog() {
        // Reads up to 10 stored logs. An empty result only logs a message, while a non-empty one
        // is uploaded on an IO coroutine that is not tied to this activity's lifecycle.
        EventLogHelper.getInstance().getLogList(10) { list ->
            if (list.isEmpty()) {
                Log.d("MainLog", "暂无需要上传的埋点日志")
            } else {
                Log.w("MainLog", "正在上传埋点日志（${list.size}）：${TimeUtils.getNowString()}")
                uploading = true
                CoroutineScope(Dispatchers.IO).launch(block = uploadLogBlock(this@MainActivity, list))
            }
        }
    }

}
