/*
 * Shows a news item either as an article in a WebView or as a looping video, chosen by the integer
 * "type" extra from the launching intent. For types 1 and 2, initData sets up the WebView and
 * fetches the details once. Any other type shows the video area, and onResume fetches video
 * details each time when type is 3. Both fetches run the request and error handling on the IO
 * dispatcher inside the view model's scope, then bind views on Main. Each successful fetch also
 * builds a labelled script into content, which the capture button passes to CaptureActivity as
 * teleprompter text after login and permission checks.
 */
package com.cyvavo.modules.school

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.hjq.toast.Toaster
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityNewsDetailsBinding
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.formatNumber
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.engine.util.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.PrintWriter
import java.io.StringWriter

/**
 * binding and viewModel are lateinit and assigned only in onContentCreate, so getToolbar,
 * initView, initData and initListener must not run before it.
 */
class NewsDetailsActivity : BaseActivity() {
    lateinit var binding: ActivityNewsDetailsBinding
    /**
     * Read from the "newsId" extra; a missing id is sent to the API as an empty string.
     */
    private var newsId: String? = null
    /**
     * Created by initializePlayer, and released in onPause and before each re-creation.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Read from the "type" extra with default 0; 3 selects the video fetch in onResume, and any
     * value other than 1 or 2 reveals rlVideo.
     */
    var type = 0//1:咨询文章；2：外链文章
    private lateinit var viewModel: TeleprompterViewModel
    /**
     * Empty until a video fetch returns a non-empty link; initializePlayer returns early while it
     * is empty.
     */
    var videoLink = ""
    /**
     * Loaded straight into the WebView for type 2; a null extra makes it load an empty URL.
     */
    var articleLink: String? = ""
    /**
     * Teleprompter script, replaced on each successful fetch; stays empty if capture is pressed
     * before any fetch succeeds.
     */
    var content = ""
    override fun getToolbar(): Toolbar? {
        return binding.includeBar.toolbar
    }

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityNewsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to this activity; its viewModelScope hosts both network coroutines, so they are
        // cancelled when the view model is cleared.
        viewModel = ViewModelProvider(this).get(TeleprompterViewModel::class.java)
    }

    override fun initView() {
        setImmersionBar(R.color.white)
        // The toolbar title stays blank; the article title is shown in tvTitle instead.
        binding.includeBar.mTextTitle.text = ""
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
    }

    override fun initData() {
        super.initData()
        newsId = intent.getStringExtra("newsId")
        type = intent.getIntExtra("type", 0)
        articleLink = intent.getStringExtra("articleLink")
        // Example: type 1 or 2 loads the web content here; type 3 only shows rlVideo here and
        // fetches in onResume; a missing extra (0) shows rlVideo with nothing ever fetched.
        if(type==1||type==2){
            initWebView()
            getNewsDetails()
        }else{
            binding.rlVideo.visibility = View.VISIBLE
        }
    }

    /**
     * Must run before getNewsDetails loads anything so the settings and progress-bar callbacks
     * apply to the first page.
     */
    private fun initWebView() {
        val webSettings: WebSettings = binding.wvContent.settings
        setWebSettings(webSettings)
        binding.wvContent.setWebViewClient(object : WebViewClient() {
            // Delegates to the default, so link navigation keeps the WebView's standard behaviour.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Fetches the article, then on success fills the header for type 1 or loads articleLink for
     * type 2, and in both cases rebuilds content.
     */
    private fun getNewsDetails() {
        val id = newsId ?: ""
        viewModel.viewModelScope.launch {
            val result: ResponseResult<NewsDetails> = withContext(Dispatchers.IO) {
                // Any Throwable from the request is logged with its stack trace and turned into a
                // ResponseResult by ApiException, so the Main step still gets a result instead of
                // the coroutine failing.
                val res = try {
                    RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java).getNewsDetails(id)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    // Returning here skips the code checks below, which apply only to real server
                    // responses.
                    return@withContext ApiException.build(e).toResponse()
                }
                // hideLoading runs on both the success and the exception path.
                hideLoading()
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // A -401 code broadcasts the logout event and opens the login page through the
                // application context.
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }
                // A non-zero code logs a warning and toasts the server message when present; the
                // result is still returned, so Main only logs it.
                if (res.code != 0) {
                    Log.w("apitrace", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    if (!res.errorMsg.isNullOrEmpty()) {
                        Toaster.show(res.errorMsg)
                    }
                }
                res
            }
            withContext(Dispatchers.Main) {
                if (result.code == 0) {
                    // Null data leaves the screen unchanged.
                    result.data?.let {
                        binding.wvContent.visibility = View.VISIBLE
                        if(type==1){
                            binding.tvTitle.text = it.articleTitle
                            binding.tvData.text = it.createTimeF
                            binding.tvReadNum.text =
                                "${formatNumber(it.readNumber ?: 0)} 阅读"
                            binding.tvAuthor.text = it.author
                            binding.tvIntroduction.text = it.articleAbstract
                            binding.tvTitle.visibility = View.VISIBLE
                            binding.llAbstract.visibility = View.VISIBLE
                            binding.llTitle.visibility = View.VISIBLE
                            // HTML is rendered from the fetched articleContent with a null base
                            // URL, so relative links in it have no base to resolve against.
                            binding.wvContent.loadDataWithBaseURL(null, it.articleContent ?:"", "text/html", "UTF-8", null)
                        }else if(type==2){
                            binding.tvTitle.visibility = View.GONE
                            binding.llAbstract.visibility = View.GONE
                            binding.llTitle.visibility = View.GONE
                            binding.wvContent.loadUrl(articleLink?:"")
                        }
                        // Jsoup strips tags to plain text, e.g. "<p>Hi</p>" becomes "Hi"; this
                        // uses the fetched articleContent for type 2 as well, even though a
                        // different page is displayed.
                        val doc: Document = Jsoup.parse(it.articleContent ?: "")
                        content = getContent(it.articleTitle ?: "",it.articleAbstract ?: "",doc.text())
                    }

                } else {
                    Log.d("bj", result.errorMsg ?: "getNewsDetails")
                }
            }
        }
    }

    /**
     * Same request and error handling as getNewsDetails, but binds video fields and may start
     * playback.
     */
    private fun getNewsVideoDetails() {
        val id = newsId ?: ""
        viewModel.viewModelScope.launch {
            val result: ResponseResult<NewsDetails> = withContext(Dispatchers.IO) {
                val res = try {
                    RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java).getNewsVideoDetails(id)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }
                if (res.code != 0) {
                    Log.w("apitrace", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    if (!res.errorMsg.isNullOrEmpty()) {
                        Toaster.show(res.errorMsg)
                    }
                }
                res
            }
            withContext(Dispatchers.Main) {
                if (result.code == 0) {
                    result.data?.let {
                        binding.tvTitle.text = it.videoTitle
                        binding.tvAuthor.text = it.author
                        binding.tvData.text = it.createTimeF
                        binding.tvReadNum.text =
                            "${formatNumber(it.readNumber ?: 0)} 阅读"
                        // Only a non-empty link replaces videoLink, so an empty one keeps whatever
                        // link was set before.
                        if (!TextUtils.isEmpty(it.videoLink)) {
                            videoLink = it.videoLink ?: ""
                            // If the response arrives after onPause, no player is created until
                            // the next onResume fetches again.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                initializePlayer()
                            }
                        }
                        // The video script holds only the title line, since summary and content
                        // are passed empty.
                        content = getContent(it.videoTitle ?: "","","")
                    }
                } else {
                    Log.d("bj", result.errorMsg ?: "getNewsDetails")
                }
            }
        }
    }

    /**
     * Builds a fresh player for videoLink, attaches it to previewPlayer and starts looping
     * playback at once.
     */
    fun initializePlayer() {
        if (TextUtils.isEmpty(videoLink)) return
        // Releases any previous instance first so repeated calls from each onResume fetch do not
        // leave two players decoding.
        player?.release()
        player = ExoPlayerFactory.newSimpleInstance(
            this@NewsDetailsActivity,
            DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        binding.previewPlayer.setPlayer(player)
        player?.prepare(buildMediaSource(videoLink))
        // Playback begins as soon as preparation allows, without a tap on ivPlay.
        player?.playWhenReady =  true
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // The loading view is hidden at the first READY state, once enough media is
                // buffered to play.
                if (playbackState == Player.STATE_READY) {
                    binding.loading.visibility = View.GONE
                }
                if(playbackState == Player.STATE_ENDED){
                    player?.playWhenReady = false
                    binding.ivPlay.visibility = View.VISIBLE
                }

            }
        })
    }

    /**
     * Chooses the source type from the URL suffix: "a/b.m3u8" becomes an HLS source, and "x.mp4"
     * or "x.m3u8?t=1" becomes a progressive source, because endsWith checks the whole string.
     */
    private fun buildMediaSource(videoPath: String): MediaSource {
        // The HTTP user agent is derived from the app name string resource.
        val userAgent: String = Util.getUserAgent(this, getString(R.string.app_name))
        val mediaDataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, userAgent)
        return if (videoPath.endsWith(".m3u8")) {
            HlsMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(Uri.parse(videoPath))
        } else {
            ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(Uri.parse(videoPath))
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume re-creates the player that onPause released, so returning to
        // the screen restarts playback.
        if(type==3){
            getNewsVideoDetails()
        }
    }


    override fun onPause() {
        super.onPause()
        player?.release()
    }

    override fun initListener() {
        super.initListener()
        // One handler serves three views; inside it, this is the clicked view.
        setOnClickListener(binding.tvCapture,binding.ivPlay,binding.rlVideo) {
            when(this){
                binding.tvCapture->{
                    // Capture needs a logged-in user; otherwise the login page opens and nothing
                    // else happens.
                    if (!isLogin()){
                        context.goLoginPage()
                        return@setOnClickListener
                    }
                    teleprompter(true)
                }
                binding.ivPlay->{
                    player?.playWhenReady = true
                    binding.ivPlay.visibility = View.GONE
                }
                binding.rlVideo->{
                    // Tapping the video area pauses playback and shows ivPlay, which resumes it.
                    player?.playWhenReady = false
                    binding.ivPlay.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Once the teleprompter permission group is handled, it initializes the clip SDK if needed and
     * opens CaptureActivity with content as the script and display as the flag.
     */
    private fun teleprompter(display: Boolean) {
        JRPermissionUtils.requestMsPermission(
            JRPermissionUtils.checkGroupGranted(JRPermissionUtils.teleprompterGroupPermission),
            JRPermissionUtils.teleprompterGroupPermission
        ) {
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath()
                MsSDK.getInstance()?.initMSSDK(this@NewsDetailsActivity)
            }
            val param = Bundle()
            param.putString("key_teleprompter_script", content)
            param.putBoolean("key_teleprompterDisplayFlag", display)
            RouterService.goToPage(
                this@NewsDetailsActivity,
                CaptureActivity::class.java,
                param
            )
        }
    }

    /**
     * Configures the WebView once, before any load; the text settings depend on type, so type must
     * already be read.
     */
    private fun setWebSettings(webSettings: WebSettings) {
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = false
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true

        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false

        // Type 1 renders the fetched HTML with larger text at 100% zoom; type 2 pages keep the
        // WebView defaults.
        if (type==1) {
            webSettings.textSize = WebSettings.TextSize.LARGER
            webSettings.textZoom = 100
        }

        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // 设置缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // NORMAL layout leaves page content as it is, without reflowing columns to fit the screen.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    }

    /**
     * Joins the non-empty parts as labelled lines separated by CRLF; e.g. title "A", summary ""
     * and content "B" give "标题：A\r\n内容：B", and all-empty input gives "".
     */
    fun getContent(title:String,summary:String,content:String):String{
        val builder = StringBuilder()
        if(!TextUtils.isEmpty(title)){
            builder.append("标题").append("：").append(title)
            builder.append("\r\n")
        }
        if(!TextUtils.isEmpty(summary)){
            builder.append("摘要").append("：").append(summary)
            builder.append("\r\n")
        }
        if(!TextUtils.isEmpty(content)){
            builder.append("内容").append("：").append(content)
        }
        return builder.toString()
    }


}
