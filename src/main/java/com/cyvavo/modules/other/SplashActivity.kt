/*
 * Decides what happens at launch: it either runs the first-start flow or routes an external view
 * link into an app that is already running. On a cold start it reads the stored privacy-consent
 * flag and shows the consent dialog if needed. It then asks MainViewModel for version info through
 * UpgradeApkHelper, may show an upgrade dialog, and lets parseUriValue forward to the main or ad
 * page. On a warm start with a sub page open, dealOutlink hands the link to dealGlobalOutlink,
 * whose branches either route to the main page or store a deferred action in cb. outUri, cb,
 * needLoginFlag and updateAndForce are shared between these steps and onResume, which runs cb once
 * the login it waits for is done.
 */
package com.cyvavo.modules.other

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.jr.libbase.extension.dealGlobalOutlink
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.network.api.VersionInfo
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.MainActivity
import com.cyvavo.MainViewModel
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivitySplashBinding
import com.cyvavo.dialog.PrivacyPolicyDialog
import com.cyvavo.dialog.VersionUpgradeDialog
import com.cyvavo.utils.SdkUtil
import com.cyvavo.utils.upgrade.UpgradeApkHelper
import com.lxj.xpopup.XPopup
import com.therouter.TheRouter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private lateinit var upgradeApkHelper: UpgradeApkHelper
    private var upgradeDialog: VersionUpgradeDialog? = null
    /**
     * Link taken from a view intent; cleared once its deferred action has run.
     */
    private var outUri: Uri? = null
    /**
     * Deferred navigation set by dealOutlink's branches; preValidation or onResume runs it and
     * then sets it to null, so it cannot fire twice.
     */
    private var cb: (() -> Unit)? = null
    /**
     * True when cb may only run for a logged-in user; onResume reads it after the user returns
     * from the login page.
     */
    private var needLoginFlag = false

    private lateinit var binding: ActivitySplashBinding
    /**
     * Copied from the version info's force flag; while true, parseUriValue does not forward links
     * and onResume does not run cb.
     */
    private var updateAndForce = false
    private lateinit var mainViewModel: MainViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .navigationBarColor(R.color.black_2)
            .init()

        // checkAppStatus comes after mainViewModel is set, because checkAppVersion observes its
        // versionInfo.
        initVersion()

        checkAppStatus()
    }

    private fun initVersion() {
        val release = "prod" != "prod"
        if (release) {
            binding.tvAppVersion.visibility = View.VISIBLE
            binding.tvAppVersion.text = "V1.3.2_19_release_prod"
        } else {
            binding.tvAppVersion.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on returning to this screen, for example from the login page opened by
        // preValidation. If login is still required and missing, cb stays pending for a later
        // resume.
        if (outUri != null && !updateAndForce && cb != null) {
            if (!this.needLoginFlag || (this.needLoginFlag && isLogin())) {
                cb?.invoke()
                cb = null
                outUri = null
                finish()
            }
        }

    }

    private fun checkAppStatus() {
        val activityCount = ActivityUtils.getActivityList().size
        // App is already running: handle the external link here or hand it to the main page
        if (ActivityUtils.getActivityList().size > 1 && ActivityUtils.isActivityExistsInStack(
                MainActivity::class.java
            )
        ) {
            if (Intent.ACTION_VIEW == intent.action) {
                outUri = intent.data
            }

            // Example: splash, main and one sub page give 3, so the link is handled here and the
            // task is brought forward after 500 ms. With only splash and main (2), or with no
            // link, the main page handles it.
            if (activityCount > 2 && outUri != null) {
                Log.w("devtag", "APP已启动(${activityCount})-->当前处于子页面")
                dealOutlink()
                Handler().postDelayed({
                    moveTaskToFront()
                }, 500)
            } else {
                Log.w("devtag", "APP已启动(${activityCount})-->去主页处理外链")
                gotoAdPage(false)
            }
        } else {
            Log.w("devtag", "APP未启动")
            initSplashView()
        }
    }

    private fun initSplashView() {
        // The flag is stored as a Gson-serialized SPData wrapper; a missing entry or null data
        // counts as not agreed, so the dialog shows.
        val spValue = SPService.getSpInstance().getString("is_agree_privacy_policy", "")
        val type = object : TypeToken<SPService.SPData<Boolean>>() {}.type
        val spData = Gson().fromJson<SPService.SPData<Boolean?>?>(spValue, type)

        var isAgree = false
        if (null != spData) {
            isAgree = spData.data ?: false

        }

        Log.d("devtag", "splash initView-->$isAgree")
        if (isAgree) {
            checkAppVersion()
        } else {
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .navigationBarColor(ColorUtils.getColor(R.color.black))
                .asCustom(PrivacyPolicyDialog(this) {
                    // The choice is saved either way; a refusal stores false, so the dialog shows
                    // again on the next launch.
                    SPService.setValue("is_agree_privacy_policy", it)

                    if (it) {
                        checkAppVersion()
                    } else {
                        finish()
                    }
                })
                .show()
        }
    }


    private fun checkAppVersion() {
        // The helper is added as a lifecycle observer and calls back into checkUpdate. The
        // observer stays attached to versionInfo, so each new value runs the branch again.
        upgradeApkHelper = UpgradeApkHelper(this, object : UpgradeApkHelper.OnUpgradeApkListener {
            override fun checkUpdate() {
                val versionName = AppUtils.getAppVersionName()
                mainViewModel.checkVersion(versionName)
                mainViewModel.versionInfo.observe(this@SplashActivity) {
                    // A null or no-update result goes straight to link handling; otherwise the
                    // upgrade dialog takes over.
                    if (null == it || !it.update) {
                        updateAndForce = false
                        parseUriValue()
                    } else {
                        updateAndForce = it.force
                        showVersionDialog(it)
                    }
                }
            }

            override fun onDownloadApkProgress(
                bytesWritten: Long,
                contentLength: Long,
                downloadSpeed: Float
            ) {
                // Integer percentage, truncated: 512 of 2048 bytes gives 25.
                val per = (bytesWritten * 100 / contentLength).toInt()
                Log.d("devtag", "${bytesWritten}-->${contentLength}-->${per} %")
                upgradeDialog?.updateProgress(per)

                // Once the written bytes reach the reported length, the dialog closes and
                // completion is shown.
                if (bytesWritten >= contentLength) {
                    upgradeDialog?.dismiss()
                    Toaster.show("下载完成")
                }
            }

            override fun onDownLoadApkFail(errorMsg: String) {
                Toaster.show("下载失败：${errorMsg}")
                upgradeDialog?.dismiss()
            }

        })
        lifecycle.addObserver(upgradeApkHelper)

    }

    private fun showVersionDialog(it: VersionInfo) {
        // The reference is kept so the download callbacks can update and dismiss this dialog.
        upgradeDialog = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .navigationBarColor(
                ColorUtils.getColor(R.color.black)
            )
            .asCustom(
                VersionUpgradeDialog(
                    this, it.force, it.currentVersion, it.memo,
                    {
                        Log.d("devtag", "开始下载...")

                        // If an already downloaded APK for this version exists, it is installed; a
                        // download starts only when it does not.
                        if (!upgradeApkHelper.isExistsAndInstallApk(it.currentVersion)) {
                            upgradeApkHelper.startDownLoad(it.url, it.currentVersion)
                        }
                    }, {
                        // The second callback returns to the normal launch path.
                        parseUriValue()
                    }
                )
            ).show() as VersionUpgradeDialog
    }

    /**
     * When filter is true, the ad page opens after a one-second delay; when false, the main page
     * opens at once. Any stored link is passed under key_out_uri, and data is null when there is
     * none.
     */
    private fun gotoAdPage(filter: Boolean) {
        Log.d("devtag", if (filter) "1、正常跳转到广告页" else "2、去主页处理外链")
        SdkUtil.initThirdSdk()

        lifecycleScope.launch {
            AppInfoKeys.init(application)

            val data = outUri?.let {
                hashMapOf("key_out_uri" to it)
            }

            if (!filter) {
                RouterService.goToPage(
                    this@SplashActivity, "http://therouter.com/main", data, true
                )
            } else {
                delay(1000)
                RouterService.goToPage(
                    this@SplashActivity, "http://therouter.com/adPage", data, true
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On this request code with an OK result, installing is retried for the version already
        // held in versionInfo.
        if (requestCode == 10012 && resultCode == Activity.RESULT_OK) {
            mainViewModel.versionInfo.value?.currentVersion?.let {
                upgradeApkHelper.isExistsAndInstallApk(it)
            }
        }
    }

    /**
     * Only a view intent with data goes to the main page; a missing link or any other action falls
     * back to the ad page. Under a forced update the link is blocked with a toast and nothing
     * navigates.
     */
    private fun parseUriValue() {
        if (Intent.ACTION_VIEW == intent.action) {
            outUri = intent.data
            if (null == outUri) {
                Log.w("devtag", "outUri is null")
                gotoAdPage(true)
            } else {
                if (updateAndForce) {
                    Log.w("devtag", "请先更新到最新版本")
                    Toaster.show(getString(R.string.pls_update_to_new_version))
                } else {
                    gotoAdPage(false)
                }
            }
        } else {
            Log.w("devtag", "未知的Action：${intent.action}")
            gotoAdPage(true)
        }
    }

    private fun moveTaskToFront() {
        // The task is sent back first; if the app still counts as foreground, nothing more is
        // done. Otherwise the first of up to 100 running tasks whose top activity belongs to this
        // package is brought forward.
        moveTaskToBack(true)

        if (AppUtils.isAppForeground()) {
            return
        }

        val am: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val recentTasks: List<ActivityManager.RunningTaskInfo> = am.getRunningTasks(100)
        for (i in recentTasks.indices) {
            val topActivity = recentTasks[i].topActivity!!
            if (topActivity.packageName == packageName) {
                am.moveTaskToFront(recentTasks[i].id, 0)
                break
            }
        }
    }

    /**
     * By position, dealGlobalOutlink gets four callbacks. The first and last route to the main
     * page. The second queues the app-auth page behind a login requirement. The third gets a code:
     * an empty one ends in a toast and finish, otherwise the third-party auth page is queued with
     * no login needed.
     */
    private fun dealOutlink() {
        Log.w("devtag", "-------------在SplashActivity中处理外链跳转-------------")
        // Not null here, because checkAppStatus calls this only when outUri is set.
        val uri = outUri!!

        dealGlobalOutlink(
            uri,
            { _, _ ->
                gotoAdPage(false)
            },
            {
                cb = {
                    RouterService.goToPage(
                        this@SplashActivity,
                        "http://therouter.com/appAuth",
                        null,
                    )
                }
                preValidation(true)
            },
            {
                if (it.isNullOrEmpty()) {
                    Toaster.show("授权失败")
                    finish()
                } else {
                    cb = {
                        Log.d("devtag", "合作方授权码已获取")
                        TheRouter
                            .build("http://therouter.com/thirdAuth")
                            .withString("jrzfAuthCode", it)
                            .navigation(this@SplashActivity)
                    }
                    preValidation(false)
                }
            },
            {
                gotoAdPage(false)
            }
        )
    }


    /**
     * The flag is stored so onResume can complete the step later. Without a login it opens the
     * login page and leaves cb pending; otherwise it runs cb at once, clears the state and closes
     * the splash.
     */
    private fun preValidation(needLogin: Boolean) {
        needLoginFlag = needLogin
        if (needLogin) {
            if (!isLogin()) {
                goLoginPage()
                return
            }
        }

        cb?.invoke()
        cb = null
        outUri = null
        finish()
    }


}
