/*
 * Shows the about screen: it binds the layout, styles the toolbar and title, shows the app version
 * and icon, and opens the user and privacy agreement pages through the router's webview route. The
 * binding is assigned before super.onCreate because getToolbar reads it, and reading a lateinit
 * property before assignment throws.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.cyvavo.BuildConfig
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAboutUsBinding
import com.cyvavo.extension.load
import com.therouter.TheRouter

/**
 *@title 关于我们
 */
class AboutUsActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutUsBinding

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.binding = ActivityAboutUsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 设置状态栏颜色
        setImmersionBar(R.color.white)

        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.text = getString(R.string.title_about_us)
    }

    override fun initView() {
        super.initView()
        // Only the exact flavor "prod" counts as a release build; every other flavor shows the
        // long version string.
        val isReleaseBuild = BuildConfig.FLAVOR.equals("prod")
        //设置当前版本名称
        if (!isReleaseBuild) {
            // For example, version name 1.2.0, code 12, build type debug and flavor dev give
            // "1.2.0_12_debug_dev".
            binding.tvAppVersion.text = BuildConfig.VERSION_NAME +"_" + BuildConfig.VERSION_CODE + "_" + BuildConfig.BUILD_TYPE + "_" + BuildConfig.FLAVOR
        } else {
            binding.tvAppVersion.text = BuildConfig.VERSION_NAME
        }

        val ivAppIcon = binding.ivAppIcon
        ivAppIcon.load(R.mipmap.app_icon, 6f)

        // Both agreement links call the same webview route and pass the page address under the key
        // "key_h5Url".
        binding.tvYhxy.setOnClickListener {
            //用户协议
            TheRouter.build("http://therouter.com/webview").withString(
                "key_h5Url",
                "https://static.company.example/resource/userPolicy.html"
            ).navigation(this)
        }

        binding.tvYsxy.setOnClickListener {
            //隐私协议
            TheRouter.build("http://therouter.com/webview").withString(
                "key_h5Url",
                "https://static.company.example/resource/privacyPolicy.html"
            ).navigation(this)
        }
    }
}
