/*
 * `StatisticsInfoModel` extensions that `ThirdAuthInfoActivity` calls for each section of the
 * statistics page. Each forwards to an activity method or a loader built for that one call. The
 * lower-level helpers share one response rule: code 0 with data is passed on to the screen or a
 * callback. Code 0 without data is dropped, and any other code is logged under "bj" with the
 * server's `errorMsg` or a fallback text.
 */
package com.cyvavo.modules.user

import android.util.Log
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.utils.formatNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*  The statistics page's requests as ThirdAuthInfoActivity starts them through its StatisticsInfoModel,
 *  each handing over to the helper that loads the figures and shows them on the page. */

suspend fun StatisticsInfoModel.getDyTopStatistics(id: String, activity: ThirdAuthInfoActivity) =
    TopStatisticsLoader(id, activity).load()

/**
 * The activity does the loading and showing.
 */
suspend fun StatisticsInfoModel.getJrTopStatistics(id: String, activity: ThirdAuthInfoActivity) =
    activity.getJrTopStatistics(id)

suspend fun StatisticsInfoModel.getTodayStatistics(id: String, activity: ThirdAuthInfoActivity) =
    activity.loadTodayStatisticsInlined(id)

suspend fun StatisticsInfoModel.getDyAccountStatistics(id: String, day: String, activity: ThirdAuthInfoActivity) =
    AccountStatisticsLoader(id, day, activity).load()

suspend fun StatisticsInfoModel.getJrAccountStatistics(id: String, day: String, activity: ThirdAuthInfoActivity) =
    activity.getJrAccountStatistics(id, day)

suspend fun StatisticsInfoModel.getDyFunData(id: String, day: String, funType: String, activity: ThirdAuthInfoActivity) =
    activity.loadDyFunData(id, day, funType)

/**
 * The loader is called through its `invoke` right after it is built.
 */
suspend fun StatisticsInfoModel.getJrPlayData(id: String, day: String, activity: ThirdAuthInfoActivity) =
    JrPlayDataLoader(id, day, activity)()

/**
 * The portrait is fetched on `Dispatchers.IO`; `withContext` then returns to the caller's
 * dispatcher before the activity shows it.
 */
suspend fun StatisticsInfoModel.getFunPortrait(id: String, activity: ThirdAuthInfoActivity) =
    activity.showFunPortrait(withContext(Dispatchers.IO) { fetchFunPortrait(true, id) })

/**
 * `cursor` and `count` pass through unchanged, as in the Kuaishou and JR variants below.
 */
suspend fun StatisticsInfoModel.getDyVideoList(
    isShowLoading: Boolean, id: String, count: Int, cursor: String, activity: ThirdAuthInfoActivity
) = activity.loadDyVideoList(isShowLoading, id, count, cursor)

suspend fun StatisticsInfoModel.getKsVideoList(
    isShowLoading: Boolean, id: String, count: Int, cursor: String, activity: ThirdAuthInfoActivity
) = activity.ksVideoListLoad(isShowLoading, id, count, cursor)

suspend fun StatisticsInfoModel.getJRVideoList(
    isShowLoading: Boolean, id: String, count: Int, cursor: String, activity: ThirdAuthInfoActivity
) = activity.jrVideoListLoad(isShowLoading, id, count, cursor)

/**
 * Forwards to `getTopStatisticsApiCall`, which takes the toast flag first.
 */
internal suspend fun requestDyTopStatistics(isShowToast: Boolean, id: String) = getTopStatisticsApiCall(isShowToast, id)

internal fun showDyTopStatistics(res: ResponseResult<StatisticsApi.TopStatisticsBean>, activity: ThirdAuthInfoActivity) {
    // Code 0 with null data changes nothing on screen.
    if (res.code == 0) {
        res.data?.let {
            // Video, fan and like counts go through `formatNumber`.
            activity.binding.topVideoCount.text = formatNumber(it.videoNum)
            activity.binding.topFunsCount.text = formatNumber(it.fansNum)
            activity.binding.topLikesCount.text = formatNumber(it.starsNum)
            // The proportion is shown as received, without formatting.
            activity.binding.topFunsProportion.text = it.proportion
        }
    } else {
        Log.d("bj", res.errorMsg ?: "getTopStatistics")
    }
}

internal fun dispatchTopStatistics(res: ResponseResult<StatisticsApi.TopStatisticsBean>, cb: (StatisticsApi.TopStatisticsBean) -> Unit) {
    // Same rule as `showDyTopStatistics`, but the data goes to `cb` instead of the views.
    if (res.code == 0) res.data?.let(cb) else Log.d("bj", res.errorMsg ?: "getTopStatistics")
}

/**
 * An extension on the activity, unlike the model extensions above.
 */
internal suspend fun ThirdAuthInfoActivity.getTodayStatisticsRequest(isShowToast: Boolean, id: String) =
    fetchTodayStatistics(isShowToast, id)

internal suspend fun fetchAccountStatistics(isShowToast: Boolean, id: String, day: String) =
    fetchJrAccountStatistics(isShowToast, id, day)

/**
 * Forwards to `deliverAccountStatistics`.
 */
internal fun accountStatisticsCallback(
    res: ResponseResult<StatisticsApi.AccountStatisticsBean>, cb: (StatisticsApi.AccountStatisticsBean) -> Unit
) = deliverAccountStatistics(res, cb)

internal suspend fun fetchDyVideoList(isShowToast: Boolean, id: String, count: Int, cursor: String) =
    requestDyVideoList(isShowToast, id, count, cursor)

/**
 * `cb` runs with the `VideoBean` as its receiver; this shares `showJRVideoList`'s handling.
 */
internal fun showDyVideoList(res: ResponseResult<StatisticsApi.VideoBean>, cb: StatisticsApi.VideoBean.() -> Unit) =
    showJRVideoList(res, cb)

/**
 * Takes the bean as a plain argument, unlike `showDyVideoList`.
 */
internal fun deliverVideoList(res: ResponseResult<StatisticsApi.VideoBean>, cb: (StatisticsApi.VideoBean) -> Unit) =
    dispatchVideoListResult(res, cb)

/**
 * Forwards to `jrVideoListApiCall` with the same arguments.
 */
internal suspend fun jrVideoListRequest(isShowToast: Boolean, id: String, count: Int, cursor: String) =
    jrVideoListApiCall(isShowToast, id, count, cursor)
