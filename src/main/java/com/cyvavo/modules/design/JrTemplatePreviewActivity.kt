/*
 * Shows a template's preview video and gets the template's resources ready so the user can move on
 * to the material screen. onCreate builds the player, wires the listeners, then asks the view
 * model for the template detail. If TemplateUtil.isDownloadTemplate says so, the cached folder is
 * deleted and parseTemplateZip downloads and unzips the package again; otherwise the video plays
 * and loadPackageResource reads the existing Android folder. loadPackageResource builds dataModel,
 * makes sure every package asset is installed and then enables the use button, which turns
 * dataModel into JSON and routes to the material page. The player, dataModel, videoUrl and title
 * are shared by these steps.
 */
package com.cyvavo.modules.design

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.TimeUtils
import com.dranetro.cutsame.util.VideoCache
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.hjq.toast.Toaster
import com.jr.libbase.callback.LoadDataCallBack
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.jr.libbase.entity.ms.FilterData
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.showToast
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.TemplateInfo
import com.jr.libbase.network.requestData
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.DownloadStatusListener
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityJrTemplatePreviewBinding
import com.cyvavo.db.EventLogHelper
import com.cyvavo.modules.design.viewModel.TemplateViewModel
import com.cyvavo.services.JRTemplateModel
import com.cyvavo.services.VideoDataService
import com.cyvavo.services.VideoService
import com.cyvavo.utils.FileUtils
import com.cyvavo.utils.TemplateUtil
import com.veltatix.base.utils.FileIOUtils
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.ThreadUtils
import com.veltatix.engine.asset.AssetsManager
import com.veltatix.engine.asset.bean.AssetList
import com.veltatix.engine.asset.bean.AssetsConstants
import com.veltatix.engine.db.DbManager
import com.veltatix.net.custom.SimpleDownListener
import com.veltatix.net.model.Progress
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * Screen that plays a template's preview and enables the use button only once all of the
 * template's package assets are installed.
 */
class JrTemplatePreviewActivity : BaseActivity() {
    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    private lateinit var binding: ActivityJrTemplatePreviewBinding
    private lateinit var viewModel: TemplateViewModel
    private lateinit var mExoPlayer: SimpleExoPlayer
    /**
     * Filled by loadPackageResource, or by the mock data in the debug branch of the use button;
     * while it is null the use button only shows an error toast.
     */
    internal var dataModel: JRTemplateModel? = null
    private var title: String = ""
    @JvmField var templateId: String? = null
    @JvmField var videoUrl: String? = null
    override fun initView() {
        super.initView()
        setImmersionBar(R.color.black_2)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
        binding.includeBar.mTextTitle.text =resources.getString(R.string.home_take_same)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate because getToolbar and initView both read
        // the lateinit binding and would throw if called earlier.
        binding = ActivityJrTemplatePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(TemplateViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Resets the model shared through TemplateUtil to null before this template is loaded.
        TemplateUtil.useTemplateModel = null
        // initializePlayer must come before initMyListener, which calls addAnalyticsListener on
        // the lateinit mExoPlayer.
        initializePlayer()
        initMyListener()
        requestData()
        LogUtils.ix("视频模板","JrTemplatePreviewActivity 模板预览页面加载成功")
    }

    private fun requestData() {
        Log.d("TplPreview", "模板Id：$templateId")
        // The browse event is still logged when templateId is null, with an empty string as its
        // id.
        EventLogHelper.getInstance().saveLog(LogType.LOG_MBGL.value, ActionType.BROWSE.value,templateId?:"")
        templateId?.let {templateId->
            viewModel.getTemplateDetail(templateId) { data, code ->
                if (code == 0 && data != null) {
                    videoUrl = data.videoUrl
                    title =data.title?:""
                    lifecycleScope.launch {
                        // Checking the cache and deleting files happen on the IO pool, and every
                        // UI step is posted back with runOnUiThread.
                        ThreadUtils.getIoPool().execute {
                            val dir = TemplateUtil.getTemplateDownloadDir(this@JrTemplatePreviewActivity, templateId)
                            //Android 资源目录
                            val androidDir = File(dir + File.separator + "Android")
                            //视频数据結構文件
                            val dataModelPath = dir + File.separator + "data.json"
                            // The saved data.json path and the server's time (0 when it is
                            // missing) decide whether the cached template has to be downloaded
                            // again.
                            if (TemplateUtil.isDownloadTemplate(data.time?: 0L, dataModelPath)) {
                                //模板数据版本已更新
                                com.blankj.utilcode.util.FileUtils.delete(dir)
                                ThreadUtils.runOnUiThread { parseTemplateZip(data) }
                            } else {
                                ThreadUtils.runOnUiThread {
                                    playVideo()
                                    // The cache is still valid, so the resources are read straight
                                    // from the Android folder that is already there.
                                    loadPackageResource(androidDir)
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    private fun initializePlayer() {
        // The player is built once per activity and released in onDestroy.
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this, DefaultRenderersFactory(this),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        binding.videoView.player = mExoPlayer
        // With playWhenReady true, playback starts as soon as playVideo prepares a source.
        mExoPlayer.playWhenReady = true
    }

    private fun playVideo(videoPath: String) {
        mExoPlayer.prepare(buildMediaSource(videoPath))
        mExoPlayer.addListener(object : Player.EventListener {


        })
        // The duration in milliseconds is formatted as minutes and seconds, for example 95000
        // becomes "01:35".
        FileUtils.getPlayTime(videoPath){
            binding.tvVideoLength.text = "时长："+ TimeUtils.millis2String(it, "mm:ss")
        }
        // Loops the single preview clip forever.
        mExoPlayer.repeatMode = Player.REPEAT_MODE_ONE
    }

    private fun buildMediaSource(videoPath: String): MediaSource {
        Log.d("TplPreview","预览视频：$videoPath")
        val userAgent = Util.getUserAgent(this, this.getString(R.string.app_name))

        val factory = DefaultDataSourceFactory(this, userAgent)
        // The source is chosen by the path's ending only: "x.m3u8" plays as HLS, while anything
        // else, including "x.m3u8?t=1", is treated as a progressive file.
        return if (videoPath.endsWith(".m3u8")) {
            HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(videoPath))
        } else {
            ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(videoPath))
        }
    }

    private fun initMyListener() {
        binding.videoView.setOnTouchListener { _, event ->
            when (event.action) {
                // Each touch-down toggles playback and shows the pause hint only while paused.
                MotionEvent.ACTION_DOWN -> {
                    if (mExoPlayer.isPlaying) {
                        binding.ivStopHint.visibility = View.VISIBLE
                        onPlayerPause()
                    } else {
                        binding.ivStopHint.visibility = View.GONE
                        onPlayerPlay()
                    }
                }

                else -> {

                }
            }
            // Returning false leaves the touch unconsumed, so the player view still gets its own
            // handling.
            return@setOnTouchListener false
        }
        mExoPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerStateChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                playbackState: Int,
            ) {
                // The loading view follows buffering; any state other than READY or BUFFERING
                // leaves it as it was.
                when (playbackState) {
                    Player.STATE_READY -> {
                        binding.loadingVideoView.visibility = View.INVISIBLE
                    }

                    Player.STATE_BUFFERING -> {
                        binding.loadingVideoView.visibility = View.VISIBLE
                    }
                }
            }
        })
        binding.tvUse.setOnClickListener {
            if(VideoService.instance.isDebug){
                Log.w("TplPreview","使用的是模拟数据")
                Toaster.showLong("\n使用的是模拟数据\n")
                // Debug path: uses the mock template chosen by curTemplateIndex instead of the
                // downloaded data.
                dataModel =VideoDataService().getTemplateData(VideoService.instance.curTemplateIndex)
                dataModel?.let {
                    it.packageDic?.let { packageDic ->
                        var count =0
                        packageDic.forEach { p->
                            VideoService.instance.videoEffectService.getAssetDetail(p.value.packageId,p.value.assetType){ has->
                                if(has){
                                    count++
                                }
                                // Navigation happens only after every package has reported
                                // success. If any package reports false, or packageDic is empty,
                                // count never matches and nothing happens.
                                if(count==packageDic.size){
                                    dataModel?.let {model->
                                        GsonUtils.toJson(model)?.let { it1 ->
                                            RouterService.goToPage(this, "http://therouter.com/jRMaterial", hashMapOf<String, String>().also {
                                                it["template_json"] = it1
                                            })
                                        }

                                    }
                                }
                            }
                        }

                    }
                }
            }else{
                LogUtils.ix("视频模板","JrTemplatePreviewActivity 准备跳转素材选择页面 路由RouterPath.jRMaterialPath")
                (dataModel)?.let {
                    GsonUtils.toJson(it)?.let { it1 ->
                        Log.d("TplPreview","最终的JSON：$it1")
                        // The use event is logged only once the JSON exists, just before routing.
                        EventLogHelper.getInstance().saveLog(LogType.LOG_MBGL.value, ActionType.USE.value,templateId!!)
                        LogUtils.ix("视频模板","JrTemplatePreviewActivity 开始跳转素材选择页面 路由RouterPath.jRMaterialPath")
                        // The whole model is passed as the "template_json" string parameter of the
                        // route.
                        RouterService.goToPage(this, "http://therouter.com/jRMaterial", hashMapOf<String, String>().also {
                            it["template_json"] = it1
                        })
                    }
                }?:kotlin.run {
                    // Reached when dataModel is null, and also when the JSON is null, because the
                    // outer let then returns null.
                    Toaster.show("模板数据异常，无法使用")
                }
            }

        }
    }

    //加载模板资源
    internal fun loadPackageResource(resourceFileDir: File) {

        // The returned model is kept in dataModel, and the callback fills the clip count label
        // whenever it gets a non-null model.
        dataModel = TemplateUtil.parseTemplateResource(resourceFileDir){
            it?.let { model -> showTemplateData(model) }
        }

        // Counts packages that are either already in the asset database or downloaded without
        // error. For example, with 3 packages, 2 already stored and 1 downloaded, count reaches 3
        // and the button is enabled.
        var count =0
        dataModel?.packageDic?.let { packageDic ->
            if(packageDic.isNotEmpty()){
                packageDic.forEach { p->
                    if (DbManager.get().assetDao.getAsset(p.value.packageId) == null) {
                        // A failed download never increments count, so in that case the use button
                        // stays disabled.
                        getAssetDetail(p.value.packageId,p.value.assetType) {
                            if (it) {
                                count++
                                if (count == packageDic.size) {
                                    useBtnEnable(resourceFileDir.absolutePath, dataModel)
                                }
                            }
                        }
                    } else {
                        count++
                        if (count == packageDic.size) {
                            useBtnEnable(resourceFileDir.absolutePath, dataModel)
                        }
                    }

                }

            }else{
                // With no packages, or no package map, there is nothing to install and the button
                // is enabled at once.
                useBtnEnable(resourceFileDir.absolutePath, dataModel)
            }
        }?:kotlin.run {
            useBtnEnable(resourceFileDir.absolutePath, dataModel)
        }

    }

    //模板数据文件解析
    internal  fun parseTemplateZip(info: TemplateInfo?) {
        if (info == null) {
            Toaster.show("模板详情信息为空")
            return
        }

        info.androidUrl?.let { itUrl ->
            val dir = TemplateUtil.getTemplateDownloadDir(this, templateId!!)
            val file = File(dir + File.separator + templateId + ".zip")
            lifecycleScope.launch {
                TemplateUtil.downTemplateFile(itUrl, file, object : DownloadStatusListener() {
                    override fun onDone() {
                        // onDone can fire without a file on disk, so the file's existence is
                        // checked before unpacking.
                        if (!file.exists()) {
                            Log.w("TplPreview", "资源文件下载失败")
                            Toaster.show("资源文件下载失败")
                            return
                        }
                        ThreadUtils.getIoPool().execute {
                            //解压下载好的 zip文件
                            try {
                                // Unpacking happens on the IO pool; when it fails, the toast is
                                // posted to the UI thread and nothing else runs.
                                ZipUtils.unzipFile(file, File(dir))
                            } catch (e: IOException) {
                                Log.w("TplPreview", "模板资源解压失败", e)
                                ThreadUtils.runOnUiThread { Toaster.show("模板资源解析错误") }
                                return@execute
                            }
                            //Android 资源目录
                            val androidDir = File(dir + File.separator + "Android")
                            //视频数据結構文件
                            val dataModelPath = dir + File.separator + "data.json"

                            if (androidDir.exists()) {
                                // data.json is written only after a successful unpack. requestData
                                // later passes this path to isDownloadTemplate to decide whether
                                // the cache is still valid.
                                FileIOUtils.writeFileFromString(dataModelPath, GsonUtils.toJson(info))
                                // The zip is deleted once its contents are unpacked.
                                file.delete()
                                ThreadUtils.runOnUiThread {
                                    loadPackageResource(androidDir)
                                }
                            } else {
                                Toaster.show("模板资源解析错误")
                                Log.d("TplPreview", "Android模板资源不存在")
                            }

                        }
                    }

                    override fun onError() {
                        "模板资源下载错误！".showToast()
                    }
                })
            }
        } ?: kotlin.run {
            Toaster.show("模板资源为空")
            Log.w("TplPreview", "Android模板资源为空")
        }
        // The video starts right away, without waiting for the download, and also when androidUrl
        // is null.
        playVideo()
    }



    internal fun playVideo() {
        // With no URL only a warning is logged; the title is still shown below.
        if (videoUrl.isNullOrEmpty()) {
            Log.w("TplPreview", "模板视频地址为空")
        } else {
            playVideo(videoUrl!!)
        }
        binding.tvDescription.text=title
    }



    //显示使用按钮
    internal fun useBtnEnable(androidDirPath: String,
                                jrTemplateModel: JRTemplateModel?) {
        val useBtn = binding.tvUse
        // The model is combined with the folder path before the button is enabled, so a tap
        // afterwards sends the assembled model.
        TemplateUtil.templateModelAssemble(androidDirPath, jrTemplateModel)
        useBtn.isEnabled = true
        useBtn.background =ContextCompat.getDrawable(useBtn.context, R.drawable.shape_theme_color_8)
    }
    //显示模板数据
  internal  fun showTemplateData(model: JRTemplateModel) {
        // resourceLen is shown as the number of clips.
        binding.tvClipCount.text = "片段："+model.resourceLen.toString()
    }


    //通过packageId 访问接口，下载对应的素材
    private fun getAssetDetail(packageId: String, assetType: Int, installedCallback: ((Boolean) -> Unit)?) {
        val params = hashMapOf<String, String>()
        params["id"] = packageId
        // Fetches the material record for the package, then downloads it through AssetsManager;
        // the callback gets true only when the download finishes.
        requestData<FilterData.Data>("/jrjj-app/ms/material/{id}", params,
            object : LoadDataCallBack<FilterData.Data>() {
                override fun onSuccess(res: ResponseResult<FilterData.Data?>) {
                    val data = res.data
                    // No data in the response counts as a failed install.
                    if (data == null) {
                        installedCallback?.invoke(false)
                        return
                    }
                    val assetInfo = AssetList().createAssetInfo(data)
                    val type: Int
                    // The server's type, category and kind are used when all three are present.
                    // Otherwise the local assetType is converted into the same three values, so
                    // parseTypeFromNewData always gets type, category and kind.
                    if (data.type != 0 && !data.category.isNullOrEmpty()  && !data.kind.isNullOrEmpty() ) {
                        type = AssetsManager.parseTypeFromNewData(data.type, data.category.toInt(), data.kind.toInt())
                    } else {
                        val assetType1 = AssetsConstants.convertAssetType(assetType)
                        type = AssetsManager.parseTypeFromNewData(
                            assetType1.type, assetType1.category,
                            assetType1.kind
                        )
                    }
                    assetInfo.type = type
                    logW("----assetInfo: ${GsonUtils.toJson(assetInfo)}")
                    AssetsManager.get().downloadAsset(
                        assetInfo, true,
                        object :
                            SimpleDownListener(System.currentTimeMillis()) {
                            override fun onProgress(progress: Progress) {
                                logD("onProgress: ${progress.currentSize}")
                            }

                            override fun onFinish(file: File, progress: Progress) {
                                logW("onFinish")
                                installedCallback?.invoke(true)
                            }

                            override fun onError(progress: Progress) {
                                logE("onError")
                                // Download errors report false, which keeps the caller's count
                                // from reaching its total.
                                installedCallback?.invoke(false)
                            }
                        }
                    )
                }
            })
    }


    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen is no longer in front.
        onPlayerPause()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if the player isn't already playing, and the pause hint is hidden
        // to match.
        if (!mExoPlayer.isPlaying) {
            binding.ivStopHint.visibility = View.GONE
            onPlayerPlay()
        }

    }

    /**
     * Play and pause only flip playWhenReady, so the prepared source and position are kept.
     */
    private fun onPlayerPlay() {
        mExoPlayer.playWhenReady = true
    }

    private fun onPlayerPause() {
        mExoPlayer.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        onPlayerPause()
        // The player is released after pausing and must not be used after this; the shared
        // VideoCache is released too.
        mExoPlayer.release()
        VideoCache.release()
    }


}
