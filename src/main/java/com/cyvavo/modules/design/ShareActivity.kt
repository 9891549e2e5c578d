/*
 * Shows a share page for a video or a course and lets the user share a snapshot of it. initData
 * fills the thumbnail, title and nickname from intent extras, then fetches a share QR image from
 * the server. The image comes back as base64 and is decoded into the scan view. The request runs
 * on the IO dispatcher inside the view model's scope, and its result is applied on Main. The click
 * handler first captures the top layout into the bitmap field. shareWx and saveLocal then read
 * that field, so they depend on the capture running before them.
 */
package com.cyvavo.modules.design

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.ShareApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityShareBinding
import com.cyvavo.extension.load
import com.cyvavo.modules.design.viewModel.ShareViewModel
import com.cyvavo.utils.base64ToBitmap
import com.veltatix.base.utils.ToastUtils
import com.veltatix.capturemodule.utils.PathUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.PrintWriter
import java.io.StringWriter
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareActivity : BaseActivity() {
    /**
     * Used only for its viewModelScope, so the share requests live as long as the view model.
     * initData reads it, so initView must assign it first.
     */
    private lateinit var shareViewModel: ShareViewModel
    override fun getToolbar(): Toolbar? {
        return binding.includeBar.toolbar
    }

    /**
     * Inflated in onContentCreate; every other method reads it, so onContentCreate has to run
     * before them.
     */
    lateinit var binding: ActivityShareBinding

    /**
     * Holds the snapshot of llTopRoot taken on each click. It is null before the first click and
     * becomes null again when a capture fails.
     */
    private var bitmap: Bitmap? = null

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.text = getString(R.string.title_share)

        shareViewModel = ViewModelProvider(this)[ShareViewModel::class.java]
    }

    override fun initData() {
        super.initData()
        // A missing extra defaults to 0 (video), and 1 means course. Any other value loads the
        // plain thumbnail and starts no QR request, because the when below has no branch for it.
        val type = intent.getIntExtra("share_type", 0)
        if (type == 1) {
            // Only the course type adds FitCenter together with the rounded-corner transformation.
            binding.ivVideo.load(
                intent.getStringExtra("thumb"),
                resources.getDimension(R.dimen.dp_5),
                RoundedCornersTransformation.CornerType.ALL,
                R.mipmap.ic_cover_placeholder,
                FitCenter()
            )
        } else {
            binding.ivVideo.load(
                intent.getStringExtra("thumb"),
                resources.getDimension(R.dimen.dp_5),
                R.mipmap.ic_cover_placeholder
            )
        }
        binding.tvTitle.text = intent.getStringExtra("title")
        binding.tvName.text = intent.getStringExtra("nickname")
        val videoId = intent.getStringExtra("videoId")
        // Without a videoId the page still shows the thumbnail and text but no QR image, and no
        // toast tells the user.
        if (videoId == null) {
            Log.w("zhangsan", "分享 videoId is null")
            return
        }
        when (type) {
            0 -> {
                // share QR code of a video
                shareViewModel.viewModelScope.launch {
                    // Every outcome becomes a ResponseResult, so the Main block never receives an
                    // exception from the call itself. Success wraps the item's code and message,
                    // and a thrown error is turned into a response by ApiException.build.
                    val res: ResponseResult<ShareApi.ShareDataItem> = withContext(Dispatchers.IO) {
                        val result = try {
                            val item = RetrofitWrapper.getRetrofitInstance().create(ShareApi::class.java)
                                .getShareData(videoId)
                            // The whole item is stored as data; its data field carries the base64
                            // image that is decoded later.
                            ResponseResult(item.code, item.errorMsg, item)
                        } catch (e: Throwable) {
                            val writer = StringWriter()
                            e.printStackTrace(PrintWriter(writer))
                            Log.d("errorMsg", "网络异常拦截: $writer")
                            addErrorLog("网络异常拦截: $writer")
                            hideLoading()
                            // Returning here skips the code checks below, so a network failure
                            // never triggers logout or the server-message toast.
                            return@withContext ApiException.build(e).toResponse()
                        }
                        // Placed here so the loading state is cleared on the success path too,
                        // matching the catch branch.
                        hideLoading()
                        // A plain 401 is only logged; only -401 forces a logout.
                        if (result.code == 401) {
                            Log.d("ApiCaller", "request auth invalid")
                        }
                        // Example: code -401 first broadcasts the logout event and opens the login
                        // page. It then also meets the non-zero check below and may toast the
                        // message.
                        if (result.code == -401) {
                            // session expired: broadcast logout and open the login page
                            sendEventMessage("action.app.login.out")
                            AppInfoKeys.appContext?.goLoginPage(false, true)
                        }
                        // Any non-zero code is logged. The server message is toasted only when it
                        // is non-empty, so code 5 with a null message stays silent.
                        if (result.code != 0) {
                            Log.w("zhangsan", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                            if (!result.errorMsg.isNullOrEmpty()) {
                                Toaster.show(result.errorMsg)
                            }
                        }
                        result
                    }
                    withContext(Dispatchers.Main) {
                        // With code 0 but data that decodes to null, ivScan keeps its current
                        // image and nothing is logged.
                        if (res.code == 0) {
                            res.data?.let { data ->
                                base64ToBitmap(data.data)?.let { shareBitmap ->
                                    binding.ivScan.load(
                                        shareBitmap,
                                        resources.getDimension(R.dimen.dp_5),
                                        R.mipmap.ic_cover_placeholder
                                    )
                                }
                            }
                        } else {
                            Log.d("bj", res.errorMsg ?: "getQrCode")
                        }
                    }
                }
            }
            // Mirrors the video branch except for the getCourseShareData endpoint and the log
            // text. Any change to the error handling has to be made in both branches.
            1 -> {
                // share QR code of a course
                shareViewModel.viewModelScope.launch {
                    val res: ResponseResult<ShareApi.ShareDataItem> = withContext(Dispatchers.IO) {
                        val result = try {
                            val item = RetrofitWrapper.getRetrofitInstance().create(ShareApi::class.java)
                                .getCourseShareData(videoId)
                            ResponseResult(item.code, item.errorMsg, item)
                        } catch (e: Throwable) {
                            val writer = StringWriter()
                            e.printStackTrace(PrintWriter(writer))
                            Log.d("errorMsg", "网络异常拦截: $writer")
                            addErrorLog("网络异常拦截: $writer")
                            hideLoading()
                            return@withContext ApiException.build(e).toResponse()
                        }
                        hideLoading()
                        if (result.code == 401) {
                            Log.d("ApiCaller", "request auth invalid")
                        }
                        if (result.code == -401) {
                            // session expired: broadcast logout and open the login page
                            sendEventMessage("action.app.login.out")
                            AppInfoKeys.appContext?.goLoginPage(false, true)
                        }
                        if (result.code != 0) {
                            Log.w("zhangsan", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                            if (!result.errorMsg.isNullOrEmpty()) {
                                Toaster.show(result.errorMsg)
                            }
                        }
                        result
                    }
                    withContext(Dispatchers.Main) {
                        if (res.code == 0) {
                            res.data?.let { data ->
                                base64ToBitmap(data.data)?.let { shareBitmap ->
                                    binding.ivScan.load(
                                        shareBitmap,
                                        resources.getDimension(R.dimen.dp_5),
                                        R.mipmap.ic_cover_placeholder
                                    )
                                }
                            }
                        } else {
                            Log.d("bj", res.errorMsg ?: "getCourseShareData")
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // One listener serves three views. Inside it, `this` is the clicked view, which the when
        // below compares against each of them.
        setOnClickListener(binding.llWechat, binding.llMoment, binding.saveLocalLayout) {
            // The drawing cache has to be enabled before drawingCache can render the layout. A
            // fresh capture on every click keeps the loaded QR image in the snapshot.
            binding.llTopRoot.isDrawingCacheEnabled = true
            bitmap = binding.llTopRoot.drawingCache?.let { Bitmap.createBitmap(it) }
            // When the capture fails, the user gets a toast and neither the share nor the save
            // runs.
            if (bitmap == null) {
                val content = getString(R.string.screenshot_error)
                showToast(content)
                return@setOnClickListener
            }
            when (this) {
                binding.llWechat -> {
                    shareWx(SendMessageToWX.Req.WXSceneSession)
                }
                binding.llMoment -> {
                    shareWx(SendMessageToWX.Req.WXSceneTimeline)
                }
                binding.saveLocalLayout -> {
                    saveLocal()
                }
            }
        }

    }

    private fun shareWx(scene: Int) {
        // The app id is a string literal passed with signature checking on. registerApp must be
        // called before sendReq.
        val api = WXAPIFactory.createWXAPI(this@ShareActivity, "YOUR_WX_APP_ID", true)
        api.registerApp("YOUR_WX_APP_ID")
        //判断是否安装了微信客户端
        if (!api.isWXAppInstalled) {
            val content = getString(R.string.no_wechat)
            showToast(content)
            return
        }
        // bitmap is set here because shareWx is only reached after the null check in the click
        // handler.
        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // No thumbnail bytes are attached; only the full image object is sent.
        msg.thumbData = null
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        // WXSceneSession targets a chat and WXSceneTimeline targets Moments, as chosen by the
        // clicked view.
        req.scene = scene
        api.sendReq(req)
    }

    private fun saveLocal() {
        // Writes the current snapshot through PathUtils, then shows the success toast straight
        // after the call.
        PathUtils.saveBitmap(this, bitmap);
        showToast(getString(R.string.save_pic_success))
    }

    private fun buildTransaction(type: String?): String {
        // A null type yields the bare millisecond time. Otherwise the type is prefixed, so "img"
        // at time 1234 gives "img1234".
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    private fun showToast(content: String) {
        // Gives a short toast centred on screen, unlike the Toaster used for server messages.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false).show(content)
    }
}
