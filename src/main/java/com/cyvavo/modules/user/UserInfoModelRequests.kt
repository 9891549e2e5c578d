/*
 * Thin internal entry points that forward to the helpers doing the work. The suspend functions
 * start an auth, unlink, profile or report request. The plain functions pass a ResponseResult on
 * to a callback helper that unwraps it for the caller's cb. No function here holds state or checks
 * its arguments; each one forwards as it is called.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.ThirdAuthApi
import com.cyvavo.modules.user.updateAvatar as uploadAvatarAndUpdate
import java.io.InputStream

/*  The requests UserInfoModel and its helpers start, each handing over to the helper that does the work. */

internal suspend fun authKuaishouRequest(code: String, cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) =
    KuaishouAuthTask(code, cb).run()

internal suspend fun authDouyinRequest(code: String, cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) = authDouyin(code, cb)

internal suspend fun authToCRequest(code: String, cb: (ThirdAuthApi.ThirdAuthResult) -> Unit) = authToCTask(code, cb)

internal suspend fun authToCApiCall(isShowToast: Boolean, code: String) = ToCAuthRequest(isShowToast, code).run()

internal fun authToCNotify(cb: (ThirdAuthApi.ThirdAuthResult) -> Unit, res: ResponseResult<ThirdAuthApi.ThirdAuthResult>) =
    ToCAuthCallback(cb, res).run()

internal suspend fun getThirdAuthListApiCall(isShowToast: Boolean) = thirdAuthApiCall(isShowToast)

/**
 * The lambda handed on calls cb only when the helper passes it a non-null list, so a null list
 * never reaches the caller.
 */
internal fun getThirdAuthListCallback(
    res: ResponseResult<List<ThirdAuthApi.ThirdAuthInfo>>, cb: (List<ThirdAuthApi.ThirdAuthInfo>) -> Unit
) = thirdAuthCallback({ it?.let(cb) }, res)

internal suspend fun removeThirdAuthRequest(id: String, cb: () -> Unit) = removeThirdAuth(id, cb)

internal suspend fun requestRemoveThirdAuth(isShowToast: Boolean, id: String) = RemoveThirdAuthRequest(isShowToast, id).run()

/**
 * Goes through the import alias, so this runs the updateAvatar extension on the given model.
 * Unlike most functions here, it is not a suspend function.
 */
internal fun updateAvatarRequest(image: InputStream, model: UserInfoModel, cb: () -> Unit) =
    model.uploadAvatarAndUpdate(image, cb)

internal suspend fun updateUserDetail(isShowToast: Boolean, detail: UserDetail) = updateUserInfoApiCall(detail, isShowToast)

/**
 * Relays the profile result through updateAvatarCallback, the same helper that its name suggests
 * for avatars.
 */
internal fun notifyUserInfoUpdated(res: ResponseResult<UserDetail>, cb: () -> Unit) = updateAvatarCallback(res, cb)

internal suspend fun createNewReportRequest(cb: (ReportInfo) -> Unit) = createNewReportTask(cb)

internal suspend fun getReportDetailsRequest(accountId: String, cb: (ReportInfo?) -> Unit) = loadReportDetails(accountId, cb)

internal fun reportDetailsCallback(res: ResponseResult<ReportInfo>, cb: (ReportInfo) -> Unit) = notifyReportDetails(res, cb)

internal fun accountCheckResult(res: ResponseResult<List<CheckResultInfo>>, cb: (List<CheckResultInfo>) -> Unit) =
    accountCheckCallback(res, cb)
