/*
 * Presents a consent screen that grants an authorization code to another app, and the authorize
 * button does nothing until the user ticks the agreement row. Tapping authorize asks
 * AppAuthViewModel for a code. The code arrives through a callback and goes to
 * JRSDKApi.authCompleted before the screen closes. Refusing shows a toast and closes. The
 * agreement sentence carries two clickable spans that open the user-agreement and privacy-policy
 * pages through TheRouter's webview route.
 */
package com.cyvavo.modules.auth

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.Toaster
import com.symetec.authsdk.JRSDKApi
import com.symetec.authsdk.JRSDKPlatformName
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAppAuthBinding
import com.therouter.TheRouter

class AppAuthActivity : BaseActivity() {
    /**
     * Starts false, so authorize stays blocked until the user taps the agreement row once.
     */
    private var acceptPrivacy: Boolean = false
    override fun initView() {
        super.initView()
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_black_close)
        binding.includeBar.mTextTitle.text = getString(R.string.title_jrzfve_auth)
        initProtocolView()
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    private lateinit var binding: ActivityAppAuthBinding
    private lateinit var viewModel: AppAuthViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is lateinit and is read by initView and getToolbar, so it is inflated and set as
        // content before super.onCreate; reading it before this assignment would throw.
        binding = ActivityAppAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get<AppAuthViewModel>(AppAuthViewModel::class.java)
        super.onCreate(savedInstanceState)
        initClick()
    }

    private fun initClick() {
        // Each tap flips acceptPrivacy, and the icon is chosen from the old value, so it shows the
        // new state: a false flag gets the selected icon and becomes true.
        binding.llPrivacy.setOnClickListener {
            if (acceptPrivacy) {
                binding.btnAcceptPrivacy.setImageResource(R.mipmap.ic_auth_unselected)
            } else {
                binding.btnAcceptPrivacy.setImageResource(R.mipmap.ic_auth_selected)
            }
            acceptPrivacy = !acceptPrivacy
        }
        binding.tvRefuse.setOnClickListener {
            Toaster.show("拒绝授权")
            finish()
        }
        binding.tvAuth.setOnClickListener {
            if (!acceptPrivacy) {
                Toaster.show("请先勾选用户协议和隐私政策")
                return@setOnClickListener
            }
            // The callback runs only when both requests return code 0 and a non-null code. On any
            // failure nothing happens here, and the screen stays open.
            viewModel.getAuthUrl {
                Log.d("devlog", "授权码已获取")
                Toaster.show("授权成功")
                // The code is the only map entry, under the key authCode, and is passed along with
                // the two JRSDKPlatformName values.
                JRSDKApi.getInstance().authCompleted(this, JRSDKPlatformName.JRGJAPP, JRSDKPlatformName.JRVEAPP, mapOf(
                    "authCode" to it
                ))
                finish()
            }
        }
    }

    private fun initProtocolView() {
        val string = "已阅读并同意JR剪辑用户协议和隐私政策"
        val spanString = SpannableString(string)
        // Span bounds come from searching the literal text. index1 is 10, so the four-character
        // phrase covers 10 to 14. index2 is 15, covering 15 to 19, the end of the string.
        val index1 = string.indexOf("用户协议", 0, false)
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                TheRouter.build("http://therouter.com/webview")
                    .withString("key_h5Url", "https://static.vendor.example/feresource/userPolicy.html")
                    .navigation(this@AppAuthActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AppAuthActivity, R.color.cl_008DFF)
                ds.isUnderlineText = false
            }
        }, index1, index1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val index2 = string.indexOf("隐私政策", 0, false)
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                TheRouter.build("http://therouter.com/webview")
                    .withString("key_h5Url", "https://static.vendor.example/feresource/privatePolicy.html")
                    .navigation(this@AppAuthActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@AppAuthActivity, R.color.cl_008DFF)
                ds.isUnderlineText = false
            }
        }, index2, index2 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPrivacyTitle.text = spanString
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // and the links would not open.
        binding.tvPrivacyTitle.movementMethod = LinkMovementMethod.getInstance()
    }
}
