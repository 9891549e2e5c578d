/*
 * Lets the user edit either a nickname or a real name, chosen by the "type" intent extra, and
 * submit it to the server. initView fills the field and picks the title and hint, and initListener
 * installs a byte-length input filter plus the clear and submit handlers. Submitting validates the
 * text, builds a UserDetail holding only the chosen field, then sends the update and reloads the
 * user info through requestAuthApi. requestAuthApi hides loading, handles -401 by logging out and
 * shows error toasts. The reloaded info is saved under "userInfo" before the screen closes.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.hjq.toast.Toaster
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.hideLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityEditUserNameBinding
import com.cyvavo.utils.byteCount
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 更改昵称/真实姓名
 */
class EditUserNameActivity : BaseActivity() {
    private lateinit var binding: ActivityEditUserNameBinding
    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    /**
     * ui逻辑相关viewmodel
     */
    private lateinit var userInfoModel: UserInfoModel
    private lateinit var type: String
    override fun onCreate(savedInstanceState: Bundle?) {
        // getToolbar reads the lateinit binding, so inflating it before super.onCreate means a
        // call to getToolbar at that point finds it set instead of throwing.
        binding = ActivityEditUserNameBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
        setContentView(binding.root)
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
    }

    override fun initView() {
        super.initView()
        // The "type" extra is required, and a missing one throws here. Only "nickname" and
        // "realName" are matched below; any other value keeps the layout's title and hint, and a
        // submit then sends a UserDetail with neither field set.
        type = intent.getStringExtra("type")!!
        val name = intent.getStringExtra("name")
        if (name != null) {
            // Without a passed-in name the field stays empty, and the call below hides the clear
            // button.
            binding.editUserName.setText(name)
        }
        if (type == "nickname") {
            //更改昵称
            binding.includeBar.mTextTitle.text = resources.getString(R.string.change_nickname)
            binding.editUserName.setHint(resources.getString(R.string.plz_enter_nickname))
        } else if (type == "realName") {
            //更改真实姓名
            binding.includeBar.mTextTitle.text = resources.getString(R.string.change_real_name)
            binding.editUserName.setHint(resources.getString(R.string.plz_enter_real_name))
        }
        checkClearBtnVisible()
    }

    override fun initListener() {
        super.initListener()
        val maxLength = MAX_TEXT_LENGTH
        // Subclasses LengthFilter so one number caps both the byte total and the character count.
        // Example with a limit of 20: an 18-byte text with no selection plus a 3-byte paste gives
        // 18 - 0 + 3 = 21, so the paste is refused; a 2-byte paste gives 20 and passes.
        val lengthFilter: InputFilter = object : InputFilter.LengthFilter(maxLength) {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                // Adds the bytes of the current text, less any selection being
                // replaced, to the inserted bytes. Past MAX_TEXT_LENGTH the entire insertion is
                // dropped by returning an empty string. Otherwise the character limit of the same
                // value still applies.
                if (dest.toString().byteCount - dest.subSequence(dstart, dend).toString().byteCount + source.subSequence(start, end).toString().byteCount > MAX_TEXT_LENGTH) {
                    Toaster.show(R.string.error_str_long)
                    return ""
                }
                return super.filter(source, start, end, dest, dstart, dend)
            }
        }
        // Replaces any filters the layout defined with this single one.
        binding.editUserName.filters = arrayOf(lengthFilter)

        setOnClickListener(
            binding.btnClearUserNameText,
            binding.btnEditUserName
        ) {
            when (it) {
                binding.btnClearUserNameText -> {
                    binding.editUserName.setText("")
                    // Only initView and this handler update the clear button's visibility.
                    checkClearBtnVisible()
                }
                binding.btnEditUserName -> {
                    val nickName = binding.editUserName.text.toString()
                    if (StringUtils.isEmpty(nickName)) {
                        // The hint set in initView doubles as the prompt, so an empty submit shows
                        // the prompt matching the type.
                        Toaster.show(binding.editUserName.hint)
                    } else if (nickName.byteCount > MAX_TEXT_LENGTH) {
                        Toaster.show(this.resources.getString(R.string.error_str_long))
                    } else {
                       // 请求后台接口
                        val userDetail = UserDetail()
                        if (type == "nickname") {
                            //更改昵称
                            userDetail.nickname = nickName
                        } else if (type == "realName") {
                            //更改真实姓名
                            userDetail.realName = nickName
                        }
                        // The update and the refresh run one after the other. The refresh runs
                        // only when the update returned code 0.
                        userInfoModel.viewModelScope.launch {
                            val updateRes = withContext(Dispatchers.IO) {
                                requestAuthApi(true) { api -> api.updateUserInfo(userDetail) }
                            }
                            // A failed update was already reported by requestAuthApi, so the
                            // coroutine ends and the screen stays open for another try.
                            if (updateRes.code != 0) return@launch
                            //修改完毕后获取接口以更新缓存数据
                            userInfoModel.viewModelScope.launch {
                                val res = withContext(Dispatchers.IO) {
                                    requestAuthApi(true) { api -> api.getUserInfo() }
                                }
                                if (res.code == 0) {
                                    // Saved whenever the code is 0, even if data is null; in that
                                    // case no toast appears and the screen stays open.
                                    SPService.setValue("userInfo", res.data)
                                    withContext(Dispatchers.Main) {
                                        res.data?.let {
                                            Toaster.show(R.string.edit_success)
                                            finish()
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

    /**
     * 调用接口并统一处理登录失效、错误提示和异常
     */
    private suspend fun <T> requestAuthApi(
        isShowToast: Boolean,
        call: suspend (AuthApi) -> ResponseResult<T>
    ): ResponseResult<T> {
        val result: ResponseResult<T> = try {
            // A new AuthApi is created from the shared Retrofit instance for each call.
            call(RetrofitWrapper.getRetrofitInstance().create(AuthApi::class.java))
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
            addErrorLog("\u7f51\u7edc\u5f02\u5e38\u62e6\u622a: $writer")
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        hideLoading()
        // 401 is only logged here; being non-zero, it still reaches the toast below.
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401 broadcasts the logout action and opens the login page as a new task; the result is
        // still returned and the caller treats it as a failure.
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
        }
        if (result.code != 0) {
            Log.w("jdoe", "\u63a5\u53e3\u5f02\u5e38\uff1acode=" + result.code + ",errorMsg=" + result.errorMsg)
            // A toast needs both a non-empty server message and isShowToast, while the log line is
            // written either way.
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        return result
    }

    /**
     * 判断展示清除按钮
     */
    fun checkClearBtnVisible(){
        binding.btnClearUserNameText.visibility = if(StringUtils.isEmpty(binding.editUserName.text.toString())) View.GONE else View.VISIBLE
    }

    /**
     * 限制字符长度
     */
    private val MAX_TEXT_LENGTH = 20
}
