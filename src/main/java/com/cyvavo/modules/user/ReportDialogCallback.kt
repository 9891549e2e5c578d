/*
 * Handles the answer from a diagnosis report dialog. True opens a consult dialog with the report's
 * phone number. False runs the account check request in the user view model's coroutine scope and
 * shows the results. The request runs on the IO dispatcher, where a thrown error becomes an error
 * response and server codes are reported, and the checking dialog opens on the main thread only
 * for code 0 with data.
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.hjq.toast.Toaster
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 诊断报告弹窗回调：true 时拨打专家电话，false 时查询账号检测结果
 */
internal class ReportDialogCallback(
    private val info: ReportInfo,
    private val fragment: HomeMeFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(consult: Boolean) {
        Log.d("devlog","诊断报告："+consult)
        if(consult) {
            // A null or empty number only shows a toast, so the !! below is reached only with a
            // non-empty value.
            if(info.telephone.isNullOrEmpty()){
                ToastUtils.showShort("专家号码为空")
            }else{
                fragment.showConsultDialog(info.telephone!!)
            }
        }
        else{
            // The request is tied to the view model's scope, not to this callback, so it is
            // cancelled when that model is cleared.
            fragment.userInfoModel.viewModelScope.launch {
                val result: ResponseResult<List<CheckResultInfo>> = withContext(Dispatchers.IO) {
                    val res: ResponseResult<List<CheckResultInfo>> = try {
                        RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).accountCheck()
                    } catch (e: Throwable) {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    if (res.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // 登录失效：通知退出并跳转登录页
                    if (res.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isTokenInvalid = true)
                    }
                    // Any non-zero code, including 401 and -401, also logs a warning and toasts
                    // the server message when one is present.
                    if (res.code != 0) {
                        Log.w("devlog", "接口异常：code=" + res.code + ",errorMsg=" + res.errorMsg)
                        if (!res.errorMsg.isNullOrEmpty()) {
                            Toaster.show(res.errorMsg)
                        }
                    }
                    res
                }
                // Failures were already reported inside the IO block, so only a success code
                // continues to the dialog.
                if (result.code == 0) {
                    // The dialog touches views, so it must be shown on the main thread.
                    withContext(Dispatchers.Main) {
                        result.data?.let {
                            fragment.showCheckingDialog(result.data!!)
                        }
                    }
                }
            }
        }
    }
}
