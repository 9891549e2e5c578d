/*
 * Gates app features behind named permission groups and wraps the location checks, dialogs and
 * lookups that go with them. requestMsPermission decides between a runtime request and a settings
 * dialog using a "denied before" flag. That flag is read from SPService on entry and written by
 * the denial callback under the same per-group keys. Its feature callback runs only after
 * checkGroupGranted expands every group to platform permissions and finds all of them granted. The
 * location helpers check the GPS provider, show dialogs that lead to system or app settings, and
 * run a single AMap fix whose client is stopped and destroyed after its first callback.
 */
package com.cyvavo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.showToast
import com.cyvavo.services.SPService
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.utils.permission.JRPermissionConstants
import com.cyvavo.utils.permission.PermissionUtils
import com.lxj.xpopup.XPopup

object JRPermissionUtils {

    /**
     * Group arrays are matched later with `when`, which compares arrays by identity, so callers
     * must pass these exact instances (or the getters below); an equal-content copy falls through
     * to the else branch.
     */
    val clipGroupPermission = arrayOf(
        "STORAGE",
        "NET",
        "LOCATION",
        "PHONE"
    )

    val teleprompterGroupPermission = arrayOf(
        "STORAGE",
        "NET",
        "CAMERA",
        "MICROPHONE",
        "SENSORS",
        "LOCATION",
        "PHONE"
    )

    val draftGroupPermission = arrayOf(
        "STORAGE",
        "LOCATION",
        "PHONE"
    )

    val locationGroupPermission = arrayOf(
        "LOCATION"
    )

    val notificationsGroupPermission = arrayOf(
        "NOTIFICATIONS"
    )

    /**
     * The property already compiles to a getClipGroupPermission getter on the JVM, so the function
     * needs another JVM name to avoid a clash; it returns the same instance, so identity matching
     * still works.
     */
    @JvmName("clipGroupPermissionOf")
    fun getClipGroupPermission() = clipGroupPermission

    @JvmName("teleprompterGroupPermissionOf")
    fun getTeleprompterGroupPermission() = teleprompterGroupPermission

    @JvmName("draftGroupPermissionOf")
    fun getDraftGroupPermission() = draftGroupPermission

    @JvmName("locationGroupPermissionOf")
    fun getLocationGroupPermission() = locationGroupPermission

    @JvmName("notificationsGroupPermissionOf")
    fun getNotificationsGroupPermission() = notificationsGroupPermission

    // 权限列表说明
    private val permissionMap = hashMapOf<String, String>(
        "STORAGE" to "存储",
        "NET" to "网络",
        "LOCATION" to "定位",
        "PHONE" to "电话",
        "CAMERA" to "相机",
        "MICROPHONE" to "麦克风",
        "SENSORS" to "传感器",
        "NOTIFICATIONS" to "通知"
    )

    /**
     * 请求权限组，如有拒绝过一次的话，跳过本次权限请求，直接打开设置页
     * @param groupPermission 请求权限组
     * @param hasPermission 为true时直接执行jumpCallback
     */
    fun requestMsPermission(
        hasPermission: Boolean,
        groupPermission: Array<String>,
        // 子权限申请全部通过后跳过后的逻辑
        jumpCallback: () -> Unit
    ) {
        // When the caller already knows the permissions are held, all storage lookups and dialogs
        // are skipped.
        if (!hasPermission) {
            // A group counts as previously denied only if its stored flag is true; the three
            // feature groups share one key, so a denial in any of them routes all three to the
            // settings path.
            val isDeniedPer = when (groupPermission) {
                clipGroupPermission, teleprompterGroupPermission, draftGroupPermission -> {
                    // The stored value is JSON for an SPData wrapper; a null parse result or null
                    // data is treated as not denied.
                    val permissionStr = SPService.spInstance.getString("denied_ms_permission", "")
                    val type = object : TypeToken<SPService.SPData<Boolean>>() {}.type
                    val deniedPermissionModel = Gson().fromJson<SPService.SPData<Boolean>>(permissionStr, type)
                    deniedPermissionModel?.data ?: false

                }
                // Notifications keep their own flag, so a denial here does not affect the feature
                // groups.
                notificationsGroupPermission -> {
                    val permissionStr = SPService.spInstance.getString("denied_notify_permission", "")
                    val type = object : TypeToken<SPService.SPData<Boolean>>() {}.type
                    val deniedPermissionModel = Gson().fromJson<SPService.SPData<Boolean>>(permissionStr, type)
                    deniedPermissionModel?.data ?: false
                }
                // Location also keeps a separate flag, distinct from the shared feature key.
                locationGroupPermission -> {
                    val permissionStr = SPService.spInstance.getString("denied_location_permission", "")
                    val type = object : TypeToken<SPService.SPData<Boolean>>() {}.type
                    val deniedPermissionModel = Gson().fromJson<SPService.SPData<Boolean>>(permissionStr, type)
                    deniedPermissionModel?.data ?: false
                }
                else -> false
            }
            // After one recorded denial no system prompt is shown again; the user is sent to the
            // app settings page instead.
            if (isDeniedPer) {
                //直接跳转设置页
                var str = ""
                // Builds a label list of only the groups that still have an ungranted permission,
                // joined by "、"; e.g. with STORAGE and LOCATION ungranted in the draft group the
                // text becomes "存储、定位".
                for (i in groupPermission) {
                    logW("permission group: $i")
                    // Inside the loop this local list of platform permissions shadows the
                    // groupPermission parameter.
                    val groupPermission = JRPermissionConstants.getPermissions(i).asList()
                    // 未授权的权限，全部授权时为空
                    val emptyPermission = groupPermission.filter { !PermissionUtils.isGranted(it) }
                    logW("permission group isGranted: ${emptyPermission.isEmpty()}")
                    if (emptyPermission.isNotEmpty()) {
                        str = if (str.isEmpty()) {
                            "${permissionMap[i]}"
                        } else {
                            "$str、${permissionMap[i]}"
                        }
                    }
                    logW("permission str: $str")
                }
                // The dialog wording embeds the joined labels, so only still-missing groups are
                // named.
                openSetting(str)
            } else {
                // 请求权限
                requestGroupPermission(
                    permission = groupPermission, onGrantedCallback = {
                        if (!checkGroupGranted(groupPermission)) {
                            "您未授予所申请的全部权限，暂无法使用此功能".showToast()
                            // Returns from the lambda only; the toast tells the user the feature
                            // stays blocked because some underlying permission is still missing.
                            return@requestGroupPermission
                        }
                        jumpCallback.invoke()
                    },
                    onDeniedCallback = { deniedForever, _ ->
                        when (groupPermission) {
                            // Any denial, forever or not, sets the flag, which switches the next
                            // call for this group to the settings dialog.
                            clipGroupPermission ,teleprompterGroupPermission, draftGroupPermission -> {
                                SPService.setValue("denied_ms_permission", true)
                            }
                            notificationsGroupPermission -> {
                                SPService.setValue("denied_notify_permission", true)
                            }
                            locationGroupPermission -> {
                                SPService.setValue("denied_location_permission", true)
                            }
                        }
                        if (deniedForever.size > 0) {
                            "缺少必要权限，请到设置页面开启".showToast()
                        }
                    })
            }
        } else {
            // The permission-held path runs the callback directly.
            jumpCallback.invoke()
        }
    }

    /**
     * Expands each group name through JRPermissionConstants and returns true only if every
     * resulting platform permission is granted.
     */
    fun checkGroupGranted(permissions: Array<String>): Boolean {
        val toList = ArrayList<String>()
        permissions.forEach { permission ->
            val permissions1 = JRPermissionConstants.getPermissions(permission)
            // Null or empty expansions are skipped rather than treated as failures.
            if (permissions1 !== null && permissions1.isNotEmpty()) {
                toList.addAll(permissions1.asList())
            }
        }
        // If no group expands to any permission, there is nothing to check and the result is true.
        if (toList.isEmpty()) {
            return true
        }
        toList.forEach {
            // Stops at the first ungranted permission.
            if (PermissionUtils.isGranted(it).not()) {
                return false
            }
        }
        return true
    }

    /**
     * 定位权限
     */
    fun requestLocationPermission(
        onGrantedCallback: ((List<String>) -> Unit)? = null,
        onDeniedCallback: ((List<String>, List<String>) -> Unit)? = null,
    ) {
        // Passes the group name "LOCATION" to PermissionUtils; an exception is only printed, and
        // neither callback is then invoked.
        try {
            PermissionUtils.permission("LOCATION")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        onGrantedCallback?.invoke(permissionsGranted)
                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        onDeniedCallback?.invoke(permissionsDeniedForever, permissionsDenied)
                    }
                }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 申请文件读写存储权限
     * @param onGrantedCallback 成功回调
     * @param onDeniedCallback 拒绝/禁止回调
     */
    fun requestStoragePermission(
        onGrantedCallback: ((List<String>) -> Unit)? = null,
        onDeniedCallback: ((List<String>, List<String>) -> Unit)? = null,
    ) {
        // Same flow as the location request, for the "STORAGE" group.
        try {
            PermissionUtils.permission("STORAGE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        onGrantedCallback?.invoke(permissionsGranted)
                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        onDeniedCallback?.invoke(permissionsDeniedForever, permissionsDenied)
                    }
                }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 权限组请求（传入数组）
     * @param onGrantedCallback 成功回调
     * @param onDeniedCallback 失败回调
     */
    fun requestGroupPermission(
        permission: Array<String>,
        onGrantedCallback: ((List<String>) -> Unit)? = null,
        onDeniedCallback: ((List<String>, List<String>) -> Unit)? = null,
    ) {
        // The general form of the two requests above, used by requestMsPermission; exceptions are
        // printed and no callback runs.
        try {
            // The spread passes each group name as a separate vararg element.
            PermissionUtils.permission(*permission)
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        onGrantedCallback?.invoke(permissionsGranted)
                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        onDeniedCallback?.invoke(permissionsDeniedForever, permissionsDenied)
                    }
                }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检测存储权限，此消息方法需谨慎使用，非全部权限通过，只是当前权限通过，只针对单个权限
     * @return true 存储权限满足条件 false 未满足条件
     */
    fun checkStoragePermission(): Boolean {
        // Checks only WRITE_EXTERNAL_STORAGE, not the whole STORAGE group; an exception yields
        // false.
        return try {
            return PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 检测定位权限，此消息方法需谨慎使用，非全部权限通过，只是当前权限通过，只针对单个权限
     * @return true 定位权限满足条件 false 未满足条件
     */
    fun checkLocationPermission(): Boolean {
        // Checks only ACCESS_FINE_LOCATION, not the whole LOCATION group; an exception yields
        // false.
        return try {
            return PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 打开设置
     */
    fun openSetting(name: String) {
        // Both the popup builder and the dialog take the current top activity, so this must be
        // called while an activity is in the foreground.
        XPopup.Builder(ActivityUtils.getTopActivity())
            .asCustom(
                CustomTipDialog(
                    ActivityUtils.getTopActivity(), "提示",
                    "此功能需要授权访问${name}权限，请到APP设置中授予权限，否则无法为您提供此功能对应的服务！",
                    "取消", "去设置"
                ) {
                    // The confirm action opens this app's details page in system settings.
                    PermissionUtils.launchAppDetailsSettings()
                }
            ).show()
    }

    /**
     * 地图定位权限
     */
    fun openSettingForMap(
        toSettingCall: () -> Unit,
        cancelCall: (() -> Unit)? = null,
    ) {
        // The dialog cannot be dismissed by outside touch or back, so the user must pick one of
        // the two buttons, which route to toSettingCall or cancelCall.
        XPopup.Builder(ActivityUtils.getTopActivity())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                CustomTipDialog(
                    ActivityUtils.getTopActivity(), "要使用该功能，请打开定位设置并允许应用获取您的位置信息",
                    "",
                    "取消",
                    "设置",
                    {
                        toSettingCall.invoke()
                    },
                    {
                        cancelCall?.invoke()
                    }
                )
            ).show()
    }

    /**
     * 获取定位信息
     * @param context
     * @param locationInfoCallback 成功后的回调
     */
    fun getLocationInfo(context: Context, locationInfoCallback: (AMapLocation) -> Unit) {
        //初始化定位
        var mLocationClient: AMapLocationClient? = AMapLocationClient(context.applicationContext)
        // The option is set here and again below with a fresh default; the later call is the one
        // in effect when startLocation runs.
        mLocationClient?.setLocationOption(getDefaultOption())
        // 声明定位回调监听器
        //设置定位监听
        mLocationClient?.setLocationListener { location ->
            locationInfoCallback.invoke(location)
            // The client is stopped and destroyed after the first callback, whatever the result
            // holds, so each call yields at most one delivery and a new client per lookup.
            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
        }
        //初始化AMapLocationClientOption对象
        var mLocationOption: AMapLocationClientOption? = null
        mLocationOption = getDefaultOption()
        mLocationClient?.setLocationOption(mLocationOption)
        // 启动定位
        mLocationClient?.startLocation()
    }

    /**
     * 检测定位服务是否开启
     */
    fun checkLocationService(
        context: Context,
        onLocationServiceCallback: (Boolean) -> Unit,
    ) {
        // Only the GPS provider is checked; a device with only network location enabled reports
        // false.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 是否支持GPS定位
        val isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (isGPSProvider) {
            // 已经打开
            onLocationServiceCallback.invoke(true)
        } else {
            // 没有开启
            onLocationServiceCallback.invoke(false)
        }
    }

    /**
     * 打开定位服务弹窗 这是没有打开定位服务的情况下调用的
     * @param sureCallback 需要的时候，用户点击确认，传递给调用方
     * @param content 弹窗内容描述
     */
    fun openLocationService(
        context: Context,
        sureCallback: () -> Unit,
        cancelCall: (() -> Unit)? = null,
        content: String = "未开启位置信息，获取位置失败，\n是否前往开启？",
    ) {
        // Uses the caller's context rather than the top activity, and the dialog also cannot be
        // dismissed by back or outside touch.
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                CustomTipDialog(context, "", content, "取消", "确定",
                    { sureCallback.invoke() }) {
                    // Cancelling also shows a toast after the optional caller callback.
                    cancelCall?.invoke()
                    Toaster.show("未开启位置信息，无法为您提供位置服务")
                }
            ).show()
    }

    /**
     * 去打开位置信息
     * @param requestCode 跳转到设置回来后，通过onActivityResult回调对设置的状态进行处理，根据自己设置的requestCode，判断相关操作
     */
    fun goToOpenLocationService(activity: Activity, requestCode: Int) {
        // The result comes back to the activity's onActivityResult under requestCode, where the
        // caller rechecks the location service.
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            activity.startActivityForResult(this, requestCode)
        }
    }

    /**
     * 默认位置参数
     * @return AMapLocationClientOption
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // Builds a fresh option object on each call, so the two uses in getLocationInfo do not
        // share state.
        val mOption = AMapLocationClientOption()
        //可选，设置定位模式为高精度模式
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //可选，设置是否gps优先，只在高精度模式下有效
        mOption.isGpsFirst = false
        //可选，设置网络请求超时时间
        mOption.httpTimeOut = 10000
        //可选，设置定位间隔
        mOption.interval = (1000 * 60).toLong()
        //可选，设置是否返回逆地理地址信息
        mOption.isNeedAddress = true
        //可选，设置是否单次定位
        mOption.isOnceLocation = true
        //可选，设置是否等待设备wifi刷新
        mOption.isOnceLocationLatest = false
        //设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        //可选，设置是否使用传感器
        mOption.isSensorEnable = false
        //可选，设置是否开启wifi扫描
        mOption.isWifiScan = true
        //可选，设置是否使用缓存定位
        mOption.isLocationCacheEnable = true
        // Returned options request a single high-accuracy fix with address data, Wi-Fi scanning
        // and cached locations enabled.
        return mOption
    }


}
