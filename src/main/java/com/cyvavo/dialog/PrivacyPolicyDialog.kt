/*
 * Shows a centred consent popup whose body text turns two fixed titles inside a string resource
 * into tappable, underlined links, each routing to a web view page. Its two buttons report the
 * user's choice. onCreate builds the content after the popup inflates the layout named by
 * getImplLayoutId: initView styles the text and initListener wires the buttons. The caller learns
 * the answer only through clickCallBack, called with true or false just before the popup closes.
 */
package com.cyvavo.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView
import com.therouter.TheRouter

class PrivacyPolicyDialog(context: Context, private val clickCallBack: (Boolean) -> Unit) :
    CenterPopupView(context) {


    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }

    private fun initView() {
        val tvContent = findViewById<TextView>(R.id.tv_content)

        val privacyPolicyString = context.getString(R.string.privacy_content)
        val spannableString = SpannableString(privacyPolicyString)


        // indexOf finds only the first occurrence, and the resource text must contain this exact
        // title, or the index is -1 and setSpan rejects the range.
        val userServiceAgreementIndex = privacyPolicyString.indexOf("《用户服务协议》")
        val userServiceAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                TheRouter.build("http://therouter.com/webview")
                    .withString(
                        "key_h5Url",
                       "https://static.example/feresource/appPolicy.html"
                    ).navigation(context)
            }

            // super applies the TextView's default link styling, so the colour and underline set
            // after it take precedence.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context,R.color.cl_008DFF)
                ds.isUnderlineText = true
            }
        }

        // The end index is the start plus the title length, so the link covers exactly the title
        // including its brackets; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the link.
        spannableString.setSpan(
            userServiceAgreementSpan,
            userServiceAgreementIndex,
            userServiceAgreementIndex + "《用户服务协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val privacyPolicyIndex = privacyPolicyString.indexOf("《隐私权保护政策》")
        val privacyPolicySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                TheRouter.build("http://therouter.com/webview")
                    .withString(
                        "key_h5Url",
                        "https://static.example/feresource/appPrivatePolicy.html"
                    ).navigation(context)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context,R.color.cl_008DFF)
                ds.isUnderlineText = true
            }
        }

        spannableString.setSpan(
            privacyPolicySpan,
            privacyPolicyIndex,
            privacyPolicyIndex + "《隐私权保护政策》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvContent.text = spannableString
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not react.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initListener() {
        val tvNoAgree = findViewById<TextView>(R.id.tv_no_agree)
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        setOnClickListener(tvNoAgree, tvAgree) {
            if (it == tvNoAgree) {
                clickCallBack.invoke(false)
            } else if (it == tvAgree) {
                clickCallBack.invoke(true)
            }
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy_policy
    }

}
