package com.cyvavo.modules.user

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.userInfo
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityMeSettingBinding
import com.cyvavo.dialog.ChangeSexDialog
import com.cyvavo.extension.load
import com.cyvavo.utils.limitStrData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.therouter.TheRouter
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the signed-in user's avatar, nickname, real name, phone and gender, and opens editors for
 * them. Gender changes are saved directly through the API, and the stored user info is then
 * reloaded.
 */
class MeSettingActivity : BaseActivity() {

    /**
     * Snapshot of userInfo taken in initView. The name editors read the current nickname and real
     * name from here, so if no user is present, null names are passed on.
     */
    private var userDetail: UserDetail? = null
    private lateinit var userInfoModel: UserInfoModel
    lateinit var binding: ActivityMeSettingBinding
    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already set if anything reached from
        // super.onCreate calls getToolbar, which would otherwise throw on an uninitialized
        // lateinit.
        binding = ActivityMeSettingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // The ViewModel is used only for its viewModelScope, so the gender requests follow the
        // ViewModel's lifetime rather than a single activity instance.
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
        setContentView(binding.root)
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_edit_data)
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
    }

    /**
     * Also called from onResume, and it re-reads userInfo each time, so values changed in the edit
     * pages appear when the user comes back.
     */
    override fun initView() {
        userDetail = userInfo
        userDetail?.let {
            // A null avatar falls back to the bundled default image. Both branches load at the
            // same 64dp dimension.
            if (it.avatar == null) {
                binding.meAvatar.load(
                    R.mipmap.default_avatar,
                    resources.getDimension(R.dimen.dp_64)
                )
            } else {
                binding.meAvatar.load(
                    it.avatar!!,
                    resources.getDimension(R.dimen.dp_64)
                )
            }
            // Names are passed through limitStrData(20), and a null name shows as empty text. The
            // phone number is shown as stored.
            binding.txtUserNickname.text = it.nickname?.limitStrData(20).orEmpty()
            binding.txtUserRealName.text = it.realName?.limitStrData(20).orEmpty()
            binding.txtUserPhone.text = it.mobile
            // Gender code 1 shows male, 2 shows female, and any other value shows unknown.
            when (it.gender) {
                1 -> binding.txtUserGender.text = resources.getString(R.string.male)
                2 -> binding.txtUserGender.text = resources.getString(R.string.female)
                else -> binding.txtUserGender.text = resources.getString(R.string.unknown)
            }
        }
    }

    override fun initListener() {
        setOnClickListener(*arrayOf<View>(
            binding.txtUserGenderItem,
            binding.txtUserNicknameItem,
            binding.txtUserRealNameItem,
            binding.txtUserAvatarItem
        )) {
                // it is the clicked view, so each branch matches one of the four items above.
                when (it) {
                    binding.txtUserGenderItem -> showChangeGenderDialog()
                    // Both name items open the same editor route. The type string "nickname" or
                    // "realName" selects the field, and the current value goes in the "name"
                    // extra.
                    binding.txtUserNicknameItem -> gotoEditUserUname(
                        "nickname",
                        userDetail?.nickname
                    )

                    binding.txtUserRealNameItem -> gotoEditUserUname(
                        "realName",
                        userDetail?.realName
                    )

                    binding.txtUserAvatarItem -> RouterService.goToPage(
                        this@MeSettingActivity,
                        "http://therouter.com/editAvatar"
                    )
                }
            }
    }

    private fun gotoEditUserUname(type: String, name: String?) {
        TheRouter
            .build("http://therouter.com/editUserName")
            .withString("type", type)
            .withString("name", name)
            .navigation(this)
    }

    private fun showChangeGenderDialog() {
        val changeSexDialog = ChangeSexDialog(this@MeSettingActivity) {
            changeGender(it)
        }
        // The popup is destroyed on dismiss, so each click builds a fresh dialog whose callback
        // passes the picked gender code into changeGender.
        XPopup.Builder(this@MeSettingActivity)
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(changeSexDialog)
            .show()
    }

    private fun changeGender(gender: Int) {
        // Only gender is set on a new UserDetail, so the update request carries just the chosen
        // gender.
        val upUser = UserDetail()
        upUser.gender = gender
        // withContext suspends until the update returns, so the reload starts only afterwards,
        // and only when the update returned code 0.
        userInfoModel.viewModelScope.launch {
            val updateRes = withContext(Dispatchers.IO) {
                requestApi(true) {
                    RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java).updateUserInfo(upUser)
                }
            }
            // A non-zero code stops here. By this point requestApi has already logged it and shown
            // a toast for any non-empty message.
            if (updateRes.code != 0) return@launch
            // Reload the user info and store it once the update request has finished
            userInfoModel.viewModelScope.launch {
                val res = withContext(Dispatchers.IO) {
                    requestApi(true) {
                        RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java).getUserInfo()
                    }
                }
                if (res.code == 0) {
                    // The reloaded user is stored under the "userInfo" key before the label is
                    // updated.
                    SPService.setValue("userInfo", res.data)
                    // The label is set from the chosen gender, not from res.data, and only when
                    // data is non-null. Codes other than 1 or 2 leave the label unchanged.
                    withContext(Dispatchers.Main) {
                        res.data?.let {
                            when (gender) {
                                1 -> binding.txtUserGender.text = resources.getString(R.string.male)
                                2 -> binding.txtUserGender.text = resources.getString(R.string.female)
                            }
                        }
                    }
                }
            }
        }
    }

    // Runs an API call, handles auth and error codes and turns exceptions into an error response
    private suspend fun <T> requestApi(
        isShowToast: Boolean,
        call: suspend () -> ResponseResult<T>
    ): ResponseResult<T> {
        // Any Throwable from the call is logged with its stack trace, the loading indicator is
        // hidden, and ApiException.build turns it into an error response. Callers therefore always
        // get a ResponseResult instead of an exception.
        val result = try {
            call()
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        // Hidden on the non-exception path too, so the loading indicator is cleared whatever the
        // outcome.
        hideLoading()
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // A -401 code broadcasts a logout event and opens the login page as a new task from the
        // app context. A plain 401 is only logged.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
        }
        // Every non-zero code, including -401, is logged as a warning. A toast appears only when
        // isShowToast is true and the message is non-empty; for example, code 500 with an empty
        // errorMsg is logged but shows nothing.
        if (result.code != 0) {
            Log.w("ApiWarn", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        // The result is returned unchanged whatever its code, so callers must check code
        // themselves, as changeGender does against 0.
        return result
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the displayed fields on every resume, including the first one after onCreate.
        initView()
    }
}
