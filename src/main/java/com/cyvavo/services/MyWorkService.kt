/*
 * Uploads locally saved error logs and event logs to the server from a background intent service.
 * Each handled intent calls uploadError and then uploadEvent, and each wraps its entries as
 * EventLogBean objects for uploadErrorLog. uploadErrorLog sends them with SystemApi.uploadLog in a
 * coroutine and runs the caller's callback only when the response code is 0. Because the requests
 * run in separately launched coroutines, both upload methods return before their network calls
 * finish. After each successful upload, error logs are deleted and reloaded in a loop until none
 * remain, while event logs are cleared in a single step.
 */
package com.cyvavo.services

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ErrorLogContent
import com.jr.libbase.entity.EventLogBean
import com.jr.libbase.entity.LogType
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.db.ErrorLogHelper
import com.veltatix.base.utils.LogUtils
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWorkService: IntentService("MyWorkService") {
    /**
     * Runs on the IntentService worker thread and ignores the intent's contents, so every start
     * request triggers the same two uploads.
     */
    override fun onHandleIntent(intent: Intent?) {
        uploadError()
        uploadEvent()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The system will not recreate this service after killing it unless start intents are
        // still pending.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("MyIntentService", "服务已销毁")
    }

    private fun uploadEvent() {
        try {
            val allLog = LogUtils.getAll()
            if (!TextUtils.isEmpty(allLog)) {
                val eventLogList = arrayListOf<EventLogBean>()
                // All saved event text goes into one EventLogBean, so one successful request is
                // followed by one LogUtils.clear call.
                val item = EventLogBean(LogType.LOG_EVENT.value, GsonUtils.toJson(ErrorLogContent(3, allLog)))
                eventLogList.add(item)
                //上传埋点日志
                uploadErrorLog(eventLogList) {
                    //清除本地保存的埋点（上传成功后）
                    LogUtils.clear()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun uploadError() {
        try {
            // A null errorMsg is sent as an empty string rather than skipping the record.
            ErrorLogHelper.getInstance().getErrorLogList {
                val eventLogList: MutableList<EventLogBean> = mutableListOf()
                for (errorLog in it) {
                    val eventLogBean = EventLogBean(LogType.LOG_ERROR.value, GsonUtils.toJson(ErrorLogContent(3, errorLog.errorMsg ?: "")))
                    eventLogList.add(eventLogBean)
                }
                // An empty list ends the repeated upload, because no request is made and no
                // callback runs.
                if (eventLogList.size > 0) {
                    //上传错误日志（上传成功后才删除本次上传的本地错误日志，再上传下一页）
                    uploadErrorLog(eventLogList) {
                        // Here it is the list passed to getErrorLogList, so exactly the records
                        // just uploaded are deleted before uploadError runs again to fetch the
                        // next batch.
                        ErrorLogHelper.getInstance().deleteLogList(it) { uploadError() }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun uploadErrorLog(eventLogList: List<EventLogBean>, onSuccess: () -> Unit = {}) {
        // Each call makes its own IO scope, so several uploads can be in flight at once and none
        // waits for another.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                val response: ResponseResult<Any> =
                    try {
                        // Any Throwable from creating or executing the request is caught below and
                        // turned into a response, so the code after withContext always gets a
                        // ResponseResult.
                        RetrofitWrapper.retrofitInstance.create(SystemApi::class.java).uploadLog(
                                eventLogList
                            )
                    } catch (throwable: Throwable) {
                        val sStringWriter = StringWriter()
                        // The full stack trace is written into a string so that it can be logged
                        // and recorded as an error log entry.
                        throwable.printStackTrace(PrintWriter(sStringWriter))
                        Log.d("errorMsg", "网络异常拦截: $sStringWriter")
                        addErrorLog("网络异常拦截: $sStringWriter")
                        hideLoading()
                        return@withContext ApiException.build(throwable).toResponse()
                    }

                hideLoading()

                // A 401 code is only logged, while -401 also broadcasts the logout action and
                // opens the login page.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if ((response.code == -401)) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }
                // Every non-zero code, including one built from a caught exception, is logged with
                // its message.
                if (response.code != 0) {
                    Log.w("devuser", "接口异常：code=" + response.code + ",errorMsg=" + response.errorMsg)
                    if (!response.errorMsg.isNullOrEmpty() && false) {
                        Toaster.show(response.errorMsg)
                    }
                }
                return@withContext response // 返回的结果，即为函数块的返回值
            }
            // Code 0 is the only success. Any other code, including a converted exception, skips
            // onSuccess.
            if (response.code == 0) {
                //成功
                onSuccess()
                // onSuccess runs on the IO coroutine, so the log clearing and deletion callbacks
                // do not run on the main thread.
                Log.d("errorMsg", "异常日志上传成功")
            } else {
                //失败
                Log.d("errorMsg", "异常日志上传失败："+response.code+"-->"+response.errorMsg)
            }
        }
    }
}
