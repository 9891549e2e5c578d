/*
 * A foreground service that keeps uploading locally stored event log entries in batches of up to
 * ten. onCreate posts an ongoing notification and then starts a Handler loop. The loop first fires
 * after 200 ms and then every 60 s, and each tick calls uploadLocalLog unless the uploading flag
 * is set. uploadLocalLog fetches a batch from EventLogHelper and posts it through SystemApi on an
 * IO coroutine. On response code 0 it marks the batch and calls itself again, so a single tick can
 * drain the whole backlog.
 */
package com.cyvavo.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.db.EventLogHelper
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//打点log上传定时器，定时上传埋点日志
class LogUploadService : Service() {
    /**
     * Assigned in initTimer, which onCreate calls, so onDestroy depends on onCreate having run
     * first.
     */
    private lateinit var runnable: Runnable;
    /**
     * Handler
     */
    private val handler = Handler()

    /**
     * 是否正在上传
     */
    var uploading = false

    override fun onCreate() {
        super.onCreate()
        Log.d("caowj", "LogUploadService onCreate")

        // The notification is posted before the timer starts, so the service is already in the
        // foreground when the first upload runs 200 ms later.
        initNotification()
        initTimer()
    }

    /**
     * 初始化通知
     */
    private fun initNotification() {
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. The id created here must match the one
        // passed to NotificationCompat.Builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "com.cyvavo",
                "埋点上传",
                NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
        }
        val notification: Notification = NotificationCompat.Builder(this, "com.cyvavo")
            .setSmallIcon(R.mipmap.app_icon)
            .setContentTitle("埋点Log上报")
            .setContentText("服务正在运行，请勿关闭")
            .setAutoCancel(false)
            .setOngoing(true)
            .build()
        // Uses notification id 1, which stopForeground(true) in onDestroy removes again.
        startForeground(1, notification)
    }

    /**
     * 初始化定时器
     */
    private fun initTimer() {
        runnable = Runnable {
            if (!uploading) {
                Log.d("caowj", "定时器执行：" + TimeUtils.getNowString())
                uploadLocalLog()
            }
            // Reposts itself 60 000 ms after this tick's synchronous work finishes.
            handler.postDelayed(runnable, 1000 * 60)
        }
        handler.postDelayed(runnable, 200)
    }

    internal fun uploadLocalLog() {
        // Requests at most 10 entries. The callback receives them as a list, and an empty list
        // ends the upload chain.
        EventLogHelper.getInstance().getLogList(10) {
            if (it.isEmpty()) {
                Log.d("caowj", "暂无需要上传的埋点日志")
                return@getLogList
            }
            Log.w("caowj", "正在上传埋点日志（${it.size}）：" + TimeUtils.getNowString())
            // Set before launching the coroutine so that timer ticks arriving meanwhile skip
            // uploading.
            uploading = true
            CoroutineScope(Dispatchers.IO).launch {
                val resp = withContext(Dispatchers.IO) {
                    val isShowToast = false
                    val response = try {
                        val api = RetrofitWrapper.retrofitInstance.create(SystemApi::class.java)
                        api.uploadLog(it)
                    } catch (e: Throwable) {
                        // 获取堆栈异常信息
                        val sw = StringWriter()
                        val pw = PrintWriter(sw)
                        e.printStackTrace(pw)
                        Log.d("errorMsg", "网络异常拦截: $sw")
                        addErrorLog("网络异常拦截: $sw")
                        // Any thrown error becomes a failure response from ApiException and skips
                        // the code checks below. The finally block still calls hideLoading.
                        return@withContext ApiException.build(e).toResponse<Any>()
                    } finally {
                        hideLoading()
                    }
                    //过期token，判定逻辑为service返回的 status 为 401
                    if (response.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    //过期token，判定逻辑为service返回的 status 为 -401
                    if (response.code == -401) {
                        //当前登录状态，invalid 失效
                        sendEventMessage("action.app.login.out")

                        // Code -401 broadcasts a logout event and, if the app context is set,
                        // opens the login page.
                        val currentActivity = AppInfoKeys.appContext
                        currentActivity?.goLoginPage(false, true)
                    }
                    // api异常，errorMsg配置判定是否需要toast提示
                    if (response.code != 0) {
                        Log.w("caowj", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                        if (!response.errorMsg.isNullOrEmpty() && isShowToast) {
                            Toaster.show(response.errorMsg)
                        }
                    }
                    response
                }
                // Cleared whatever the result. A failed batch stays unmarked, so the next tick
                // sends the same entries again.
                uploading = false
                //上传成功，标记埋点上传成功
                if (resp.code == 0) {
                    // Marks the batch, then fetches the next one. With 25 pending entries this
                    // sends batches of 10, 10 and 5, then stops on the empty list.
                    EventLogHelper.getInstance().updateLogList(it) {
                        //继续上传剩余的埋点日志
                        uploadLocalLog()
                    }
                    Log.d("caowj", "埋点日志上传成功")
                } else {
                    Log.w(
                        "caowj",
                        "埋点日志上传失败：${resp.code}-->${resp.errorMsg}"
                    )
                }

            }
        }
    }

    override fun onDestroy() {
        Log.d("caowj", "LogUploadService, onDestroy")
        // Drops the pending tick so the loop ends with the service.
        handler.removeCallbacks(runnable)
        stopForeground(true)
    }

    override fun onBind(intent: Intent): IBinder? {
        // Returning null means the service can only be started, not bound.
        return null
    }
}
