/*
 * Lets the signed-in user replace their avatar. The screen first shows the stored avatar, or a
 * default image. Tapping the change button either opens system settings for storage access or
 * opens a single-image gallery picker with cropping. The picked image is shown at once, read into
 * memory and uploaded as a multipart part. The returned file URL goes into a profile update, then
 * fresh user info is fetched and saved under "userInfo", and the screen closes. Every network call
 * goes through callApi, which runs it on the IO dispatcher and turns exceptions into a
 * ResponseResult.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.getUserInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.UploadResult
import com.jr.libbase.network.hideLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityEditUserAvatarBinding
import com.cyvavo.extension.load
import com.cyvavo.utils.GlideEngine
import com.cyvavo.utils.ImageFileCropEngine
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.constant.Constant
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileInputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditUserAvatarActivity : BaseActivity() {
    lateinit var binding: ActivityEditUserAvatarBinding
    /**
     * Only its viewModelScope is used, so the upload chain is tied to the ViewModel's lifetime
     * rather than to the views.
     */
    lateinit var userInfoModel: UserInfoModel

    private var userDetail: UserDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate because getToolbar reads binding, and reading an
        // unset lateinit throws.
        binding = ActivityEditUserAvatarBinding.inflate(layoutInflater)
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.text = getString(R.string.avatar)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        super.initView()
        userDetail = getUserInfo()
        // apply returns the non-null avatar, so the run branch loads the default image only when
        // the user info or its avatar is null.
        userDetail?.avatar?.apply {
            binding.ivAvatar.load(this)
        } ?: run {
            binding.ivAvatar.load(R.mipmap.default_avatar)
        }

        binding.tvChange.setOnClickListener {
            //查询是否已经彻底拒绝权限
            var t = SPService.spInstance.getString("denied_ms_permission", "")
            // The anonymous TypeToken subclass keeps the Boolean type argument at runtime, so Gson
            // can parse the generic wrapper.
            val type: Type = object : TypeToken<SPService.SPData<Boolean>?>() {}.type
            // If nothing was stored or parsing yields null, hasDenied is false and the picker
            // opens.
            var hasDenied = Gson().fromJson<SPService.SPData<Boolean>>(t, type)?.data ?: false
            // Settings open only when storage permission is currently missing and an earlier
            // permanent refusal was recorded.
            if (!JRPermissionUtils.checkStoragePermission() && hasDenied) {
                JRPermissionUtils.openSetting("存储")
            } else {
                PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectorUIStyle(Constant.getUiStyle(this))
                    .setCropEngine(ImageFileCropEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // An empty result is ignored and the current avatar stays.
                            if (result.isNotEmpty()) {
                                val media = result.get(0)
                                // 是否裁剪
                                val isCut =
                                    media.isCut
                                // 裁剪路径
                                val cutPath =
                                    if (isCut) media.cutPath else media.path
                                Log.d("apptrace", "==========选择的图片=========\n" + cutPath)
                                cutPath?.apply {
                                    binding.ivAvatar.load(cutPath)
                                    val file = File(cutPath)
                                    // The stream is opened on the calling thread, but its bytes
                                    // are read inside the coroutine, and use closes it after
                                    // reading.
                                    val inputStream = FileInputStream(file)
                                    userInfoModel.viewModelScope.launch {
                                        val requestFile: RequestBody =
                                            RequestBody.create("image/*".toMediaTypeOrNull(), inputStream.use { it.readBytes() })
                                        // The form field is "image" and the file name is always
                                        // "avatar.jpg", whatever the picked file was called.
                                        val body = MultipartBody.Part.createFormData("image", "avatar.jpg", requestFile)
                                        val uploadImgRep = callApi {
                                            RetrofitWrapper.retrofitInstance.create(FileAPi::class.java).uploadImage(body)
                                        }
                                        // Only code 0 continues; for other codes callApi has
                                        // already logged the error and shown its message.
                                        if (uploadImgRep.code == 0) {
                                            (uploadImgRep.data as UploadResult?)?.run {
                                                // The update body carries only the new avatar URL;
                                                // all other fields keep their UserDetail defaults.
                                                val user = UserDetail().apply {
                                                    avatar = fileUrl
                                                }
                                                // The nested launches run one after another: the
                                                // profile update finishes before the user info is
                                                // fetched. The fetch runs only when the update
                                                // returned code 0.
                                                userInfoModel.viewModelScope.launch {
                                                    val updateRep = callApi {
                                                        RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).updateUserInfo(user)
                                                    }
                                                    if (updateRep.code != 0) return@launch
                                                    userInfoModel.viewModelScope.launch {
                                                        val rep = callApi {
                                                            RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getUserInfo()
                                                        }
                                                        if (rep.code == 0) {
                                                            // The fetched data is stored before it is checked
                                                            // for null.
                                                            SPService.setValue("userInfo", rep.data)
                                                            // The toast and finish run on the main thread;
                                                            // finish happens only when the fetched data is
                                                            // non-null.
                                                            withContext(Dispatchers.Main) {
                                                                rep.data?.apply {
                                                                    Toaster.show("头像更换成功")
                                                                    this@EditUserAvatarActivity.finish()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // Cancelling the picker does nothing, so the screen stays open with its
                        // current avatar.
                        override fun onCancel() {

                        }

                    })
            }
        }

    }

    // Runs the request on IO, handles expired login and error toasts, and turns exceptions into a response
    private suspend fun <T> callApi(
        isShowToast: Boolean = true,
        request: suspend () -> ResponseResult<T>
    ): ResponseResult<T> = withContext(Dispatchers.IO) {
        // Any Throwable from the request is caught, so callers always get a ResponseResult and
        // never an exception.
        val result = try {
            request()
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            hideLoading()
            // The early return skips the code checks below, so the 401/-401 handling and the error
            // toast don't run for exceptions.
            return@withContext ApiException.build(e).toResponse()
        }
        // The loading indicator is hidden on both the success and the exception paths.
        hideLoading()
        // A plain 401 is only logged, without logout.
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // For -401 a logout event is broadcast and the login page opens with the task cleared; the
        // code is still non-zero, so the message toast below also runs.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(clearTask = true)
        }
        if (result.code != 0) {
            Log.w("apptrace", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
            // isShowToast defaults to true and no call in this class passes false, so every
            // non-empty error message is shown.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        // The result is returned unchanged, so callers still check its code themselves.
        result
    }
}
