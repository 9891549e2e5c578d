/*
 * Shows a plain message screen with a white status bar, an empty gray title and a black back
 * arrow.
 */
package com.cyvavo.modules.push

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityMsgDefaultBinding

class DefaultActivity : BaseActivity() {

    private lateinit var binding: ActivityMsgDefaultBinding
    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set before super.onCreate, so getToolbar, which reads the
        // lateinit binding, does not throw if the base class calls it during onCreate.
        binding = ActivityMsgDefaultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.white)
        binding.includeBar.mTextTitle.run {
            text =""
            setTextColor(resources.getColor(R.color.gray_333))
        }
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
    }

}
