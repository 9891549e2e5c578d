/*
 * Lets a signed-in user submit text for prohibited-word checking and shows the result with each
 * flagged term colored. A query click hides the keyboard, checks login and non-empty input, then
 * calls viewModel.wordDetection. The observer on viewModel.wordDetection reveals the result views,
 * sets the verdict text and color from flg, and colors every match of each filterList entry in the
 * returned content. Clear empties both text boxes and hides the result views again, and copy puts
 * viewModel.wordText on the clipboard.
 */
package com.cyvavo.modules.design

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.visible
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityWordDetectionBinding
import com.cyvavo.modules.design.viewModel.WordDetectionViewModel
import com.veltatix.base.utils.LogUtils

class WordDetectionActivity : BaseActivity() {

    private lateinit var viewModel: WordDetectionViewModel

    private lateinit var binding: ActivityWordDetectionBinding

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityWordDetectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoping the view model to this activity keeps it across configuration changes.
        viewModel = ViewModelProvider(this)[WordDetectionViewModel::class.java]
        LogUtils.ix("违禁词","违禁词页面加载成功（WordDetectionActivity）")
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initObserver() {
        viewModel.wordDetection.observe(this) {
            if (it != null) {
                binding.llResultTitle.visible()
                binding.svResult.visible()
                binding.llCopyTxt.visible()
                // flg true selects the "have" message in red, false the "no" message in green.
                binding.tvState.text = resources.getString(if (it.flg) {
                    R.string.check_have_word_detection
                } else {
                    R.string.check_no_word_detection
                })
                binding.tvState.setTextColor(ColorUtils.getColor(if (it.flg) {
                    R.color.color_E64340
                } else {
                    R.color.color_3CB298
                }))

                // A null or empty content clears the result box instead of showing stale text.
                if (!(it.content.isNullOrEmpty())) {
                    val spannableString = SpannableStringBuilder(it.content)
                    it.filterList?.let { fl ->
                        fl.forEach { key ->
                            if (key.contains("&")) {
                                val arr = key.split("&")
                                arr.forEach { k ->
                                    indexOf(it.content!!, k, spannableString)
                                }
                            }
                            indexOf(it.content!!, key, spannableString)
                        }
                    }
                    binding.etResult.setText(spannableString)
                } else {
                    binding.etResult.setText("")
                }

            }
        }
    }

    /**
     * Colors every occurrence of key in str, overlapping ones included because the search resumes
     * one character after each match: "aa" in "aaa" gets spans 0–2 and 1–3. The span indexes match
     * because sb is built from the same str.
     */
    private fun indexOf(str: String, key: String, sb: SpannableStringBuilder) {
        // An empty key matches at every position, so the loop would never reach -1.
        if (key.isEmpty()) return
        var keyIndex = str.indexOf(key)
        while (keyIndex != -1) {
            sb.setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.color_00F1F5)),
                keyIndex,
                keyIndex + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            keyIndex = str.indexOf(key, keyIndex + 1)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).transparentNavigationBar().init()
        val toolbar = binding.includeBar.toolbar
        val params = binding.includeBar.toolbar.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        toolbar.layoutParams = params
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_word_detection)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
    }

    override fun initListener() {
        // Inside this lambda the receiver is the clicked view, which is why the activity must be
        // named as this@WordDetectionActivity.
        arrayOf<View>(binding.tvClearContent, binding.tvQuery, binding.llCopyTxt).setOnClickListener {
            if (this == binding.tvClearContent) {
                binding.etText.setText("")
                binding.etResult.setText("")
                binding.llResultTitle.gone()
                binding.svResult.gone()
                binding.llCopyTxt.gone()
            } else if (this == binding.tvQuery) {
                KeyboardUtils.hideSoftInput(this@WordDetectionActivity)
                // Logged-out users are sent to login and no request is made.
                if (isLogin().not()) {
                    goLoginPage()
                    return@setOnClickListener
                }
                val text = binding.etText.text.toString()
                if (text.isEmpty()) {
                    this.resources.getString(R.string.hint_input_text).showToast()
                    return@setOnClickListener
                }
                viewModel.wordDetection(text)
            } else if (this == binding.llCopyTxt) {
                // A null wordText copies an empty string.
                ClipboardUtils.copyText(viewModel.wordText ?: "")
                "文案已复制到剪贴板".showToast()
            }
        }
    }


}
