/*
 * Edits a script in three parts (opening, content and ending), pre-filled from public fields. When
 * Finish is tapped, it checks that some text was entered and that the user is logged in, then logs
 * a usage event. It then requests the teleprompter permissions and, once they are granted, opens
 * CaptureActivity with the composed script. The Finish button is shown only while the soft
 * keyboard is hidden.
 */
package com.cyvavo.modules.school

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.blankj.utilcode.util.KeyboardUtils
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.setVisible
import com.jr.libbase.extension.showToast
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityEditScriptBinding
import com.cyvavo.db.EventLogHelper
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.engine.util.PathUtils

//编辑文案页面
class EditScriptActivity : BaseActivity() {

    private lateinit var binding: ActivityEditScriptBinding

    @JvmField
    var scriptId = ""
    @JvmField
    var scriptTitle = ""
    @JvmField
    var opening = ""
    @JvmField
    var content = ""
    @JvmField
    var ending = ""
    @JvmField
    var preType = 0

    //从哪个界面跳转过来的
    @JvmField
    var come = ""
    /**
     * binding is lateinit, so getToolbar, initView and initListener fail if they run before this
     * assignment.
     */
    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityEditScriptBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun initView() {
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.text = resources.getString(R.string.home_school_edit_script)
        binding.tvScriptTitle.text = scriptTitle
        binding.etOpening.setText(opening)
        binding.etContent.setText(content)
        binding.etEnding.setText(ending)
    }

    override fun initListener() {
        setOnClickListener(binding.tvFinish) {
            when (it) {
                binding.tvFinish -> { //提词
                    val oping = binding.etOpening.text.toString()
                    val conten = binding.etContent.text.toString()
                    val ending = binding.etEnding.text.toString()
                    // The form is rejected only when all three fields are empty. A single
                    // non-empty field is enough to continue.
                    if (oping.isEmpty() && conten.isEmpty() && ending.isEmpty()){
                        "\u8bf7\u8865\u5145\u76f8\u5173\u5185\u5bb9".showToast()
                        return@setOnClickListener
                    }
                    // The login check comes after the empty check, so an empty form never sends
                    // the user to the login page.
                    if (!isLogin()) {
                        it.context.goLoginPage()
                        return@setOnClickListener
                    }
                    // The usage event is logged under scriptId before the permission request
                    // starts.
                    EventLogHelper.instance.saveLog(LogType.LOG_JBK.value, ActionType.USE.value, scriptId)
                    teleprompter()
                    finish()
                }
            }
        }
        // The callback receives the keyboard height. A height of 0 means the keyboard is hidden,
        // and only then is Finish visible.
        KeyboardUtils.registerSoftInputChangedListener(this){
            binding.tvFinish.setVisible(it == 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The SDK is initialized again each time the screen resumes, not only once.
        MsSDK.instance?.initMSSDK(this)
    }

    //提词
    private fun teleprompter(){
        JRPermissionUtils.requestMsPermission(
            JRPermissionUtils.checkGroupGranted(JRPermissionUtils.teleprompterGroupPermission),
            JRPermissionUtils.teleprompterGroupPermission
        ) {
            // The SDK is initialized here as well when hasInitClipSDK is still false, so that
            // capture starts with it ready.
            if(!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath()
                MsSDK.instance?.initMSSDK(this@EditScriptActivity)
            }
            val bundle = Bundle()
            bundle.putBoolean("key_teleprompterDisplayFlag", true)
            bundle.putInt("preType",preType)
            bundle.putString("come",come)
            bundle.putString("key_teleprompter_script", composeScript())
            RouterService.goToPage(this, CaptureActivity::class.java, bundle)
        }
    }

    /**
     * Each part is written as its label, a colon and the text, and the parts are joined with CRLF.
     * Empty parts still produce their label line. For example, opening "Hi", content "" and ending
     * "Bye" give "<opening>:Hi\r\n<content>:\r\n<ending>:Bye".
     */
    private fun composeScript():String{
        val oping = binding.etOpening.text.toString()
        val conten = binding.etContent.text.toString()
        val ending = binding.etEnding.text.toString()
        return resources.getString(R.string.home_school_opening) + ":" + oping + "\r\n" +
                resources.getString(R.string.home_school_content) + ":" + conten + "\r\n" +
                resources.getString(R.string.home_school_ending) + ":" + ending
    }
}
