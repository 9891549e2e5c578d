/*
 * Opens a WebView on the URL passed as key_h5Url and copies each page title into the toolbar. With
 * no URL the view stays blank, and a null title keeps the previous one. Settings enable JavaScript
 * and DOM storage, fit wide pages to the screen, allow gesture zoom without on-screen controls,
 * allow file and content access, and load without the cache.
 */
package com.cyvavo.modules.other

import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityWebBinding

class WebActivity : BaseActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val webSettings: WebSettings = binding.webview.getSettings()
        setWebSettings(webSettings)
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        // Setting any WebViewClient keeps link navigation inside this WebView, and returning
        // super's result leaves that default in place.
        binding.webview.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        binding.webview.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                Log.d("applog", "网页标题:" + title)
                if (title != null) {
                    binding.includeBar.mTextTitle.text = title
                }
                super.onReceivedTitle(view, title)
            }
        })
        val h5Url = intent.getStringExtra("key_h5Url")
        if (h5Url != null) {
            Log.d("applog", "h5Url:" + h5Url)
            binding.webview.loadUrl(h5Url)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    private fun setWebSettings(webSettings: WebSettings) {

        webSettings.setJavaScriptEnabled(true)
        // A wide viewport together with overview mode scales wide pages out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)

        webSettings.setDomStorageEnabled(true)
        // 缩放相关
        webSettings.setBuiltInZoomControls(false)
        // Zoom stays available through gestures, because support for zoom is on while the
        // on-screen controls are off.
        webSettings.setDisplayZoomControls(false)
        // 是否支持屏幕缩放
        webSettings.setSupportZoom(true)
        // 设置默认文本编码名称
        webSettings.setDefaultTextEncodingName("UTF-8")
        // 是否允许访问文件
        webSettings.setAllowContentAccess(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // 缓存相关
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    }
}
