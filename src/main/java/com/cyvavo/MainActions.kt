/*
 * Wraps the tasks and click actions MainActivity launches as small factory functions. The block
 * factories return suspend lambdas that run in the caller's CoroutineScope, and the callback
 * factories return action objects. uploadLogBlock is the only function here with logic of its own:
 * it sends the request, then switches to Main before it changes the activity's uploading flag.
 */
package com.cyvavo

import com.cyvavo.db.EventLogHelper
import com.cyvavo.entity.push.DeviceBean
import com.jr.libbase.entity.EventLogBean
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.SystemApi
import com.jr.libbase.network.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The blocks and actions MainActivity starts, each joined to its split-out piece.

fun cityListBlock(): suspend CoroutineScope.() -> Unit = { loadCityTask() }

/**
 * The coordinates and activity are captured when the block is made, and each run of the block
 * builds a new LocationRegeoTask.
 */
fun locationReportBlock(lon: Double, lat: Double, activity: MainActivity): suspend CoroutineScope.() -> Unit =
    { LocationRegeoTask(lon, lat, activity).run() }

fun deviceInfoBlock(bean: DeviceBean): suspend CoroutineScope.() -> Unit = { setDeviceInfoTask(bean) }

fun confirmDialogCallback(listener: () -> Unit) = showConfirmDialogAction(listener)

fun logoutConfirmed(activity: MainActivity) = LogoutClickAction(activity)

fun logoffConfirmed(activity: MainActivity) = LogoffClickAction(activity)

fun outlinkShareCallback(shareId: String, activity: MainActivity, clipType: Int) =
    OutlinkPieceAction(shareId, activity, clipType)

fun outlinkOtherCallback(activity: MainActivity) = OutlinkAuthAction(activity)

fun outlinkLoginCallback(authCode: String, activity: MainActivity) = OutlinkAuthAction(authCode, activity)

/**
 * Uploads the stored event logs; on success they are marked uploaded. Either way the timer may
 * upload again afterwards.
 */
fun uploadLogBlock(activity: MainActivity, list: List<EventLogBean>): suspend CoroutineScope.() -> Unit = {
    val res = apiCall { RetrofitWrapper.retrofitInstance.create(SystemApi::class.java).uploadLog(list) }
    withContext(Dispatchers.Main) {
        // On code 0, uploading is reset only when updateLogList calls back after marking the list.
        // Any other code resets it at once.
        if (res.code == 0) {
            EventLogHelper.getInstance().updateLogList(list) { activity.uploading = false }
        } else {
            activity.uploading = false
        }
    }
}
