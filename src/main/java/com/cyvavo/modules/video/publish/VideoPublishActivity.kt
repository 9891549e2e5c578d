/*
 * Screen that gathers a video's title and topics, location, cover and target accounts, then
 * uploads and publishes it. Router-injected fields seed VideoPublishModel in onContentCreate.
 * initData then restores a draft when projectId is set, builds the platform list and starts a
 * one-shot location. The publish button checks dataCheck, opens an uploading dialog and starts
 * GetSignLambda. uploadVideoToTx takes a sign and path, posts the file, uploads the cover and
 * calls the model's publishToThirdPlatform. The model's loadingFlag drives the dialog, and
 * publishResult true ends in publishEnd, which finishes, deletes the draft or updates it.
 */
package com.cyvavo.modules.video.publish

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityVideoPublishBinding
import com.cyvavo.db.JRDraftManager
import com.cyvavo.db.LocalDraftData
import com.cyvavo.dialog.UploadingDialog
import com.cyvavo.extension.load
import com.cyvavo.modules.user.UserInfoModel
import com.cyvavo.utils.GlideEngine
import com.cyvavo.utils.ImageFileCropEngine
import com.cyvavo.utils.LocationHelper
import com.cyvavo.utils.constant.Constant
import com.cyvavo.widgets.PublishPlatformLayout
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.AddressInfo
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.NearbyRoad
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.network.api.VideoTagInfo
import com.jr.libbase.services.EnvService
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.lxj.xpopup.XPopup
import com.therouter.router.Autowired
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * 视频发布：标题和话题、定位、封面与发布账号；先上传视频，再发布到服务端和所选平台
 */
class VideoPublishActivity : BaseActivity() {
    lateinit var binding: ActivityVideoPublishBinding
    lateinit var videoPublishModel: VideoPublishModel
    private lateinit var userInfoModel: UserInfoModel

    @Autowired
    @JvmField
    var videoPath: String = ""

    /**
     * Shown as the cover only when a draft is echoed back through echoDraftData.
     */
    @Autowired
    @JvmField
    var draftCoverPath: String = ""

    /**
     * Non-empty means a saved draft is being published: initData loads it by this id, and
     * publishEnd deletes or updates it by the same id.
     */
    @Autowired
    @JvmField
    var projectId: String = ""

    @Autowired
    @JvmField
    var draftType: String = ""

    @Autowired
    @JvmField
    var shareId: String = ""

    /**
     * Read only when a draft was loaded. True deletes the draft after publishing; false writes the
     * published fields back into it.
     */
    @Autowired
    @JvmField
    var isCompletedDeleteDraft: Boolean = false

    /**
     * Set by echoDraftData. While it stays null, publishEnd just broadcasts success and finishes.
     */
    private var localDraftData: LocalDraftData? = null
    /**
     * Topics the user has selected, matched by id. They are sent with publishToThirdPlatform and
     * stored as JSON in the draft.
     */
    private val selectTagList = mutableListOf<VideoTagInfo>()
    private var uploadingDialog: UploadingDialog? = null
    private var douYinOpenApi: DouYinOpenApi? = null

    /**
     * Both ViewModels come from this activity's ViewModelProvider, so they outlive configuration
     * changes. The injected path and share id are copied in before any request uses the model.
     */
    override fun onContentCreate(savedInstanceState: Bundle?) {
        binding = ActivityVideoPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoPublishModel = ViewModelProvider(this)[VideoPublishModel::class.java]
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
        videoPublishModel.videoLocalPath = videoPath
        videoPublishModel.shareIdStr = shareId
        douYinOpenApi = DouYinOpenApiFactory.create(this)
    }

    override fun getToolbar(): Toolbar = binding.includeBar.toolbar

    override fun initObserver() {
        videoPublishModel.localCoverImage.observe(this) {
            if (!it.isNullOrEmpty()) binding.videoCover.load(it)
        }
        videoPublishModel.addressDetail.observe(this) {
            binding.tvAddress.text = it
            refreshPublishBtn()
        }
        videoPublishModel.loadingFlag.observe(this) {
            // -1 means failure: it closes the dialog and toasts. 100 means done. Any other value,
            // including CONTROL_PROGRESS set after the video upload, is passed to the dialog as
            // progress.
            when (it) {
                -1 -> {
                    uploadingDialog?.dismiss()
                    Toaster.show("发布失败，请重试")
                }
                100 -> uploadingDialog?.dismiss()
                else -> uploadingDialog?.updateProgress(it)
            }
        }
        videoPublishModel.publishResult.observe(this) {
            if (it) publishEnd()
        }
    }

    override fun initView() {
        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.titleNumber.text = "0/$MAX_TITLE"
        refreshPublishBtn()
    }

    /**
     * In both branches InitDraftLambda runs before loadPlatforms, so the platform layout reads
     * oldPlatformList after the draft step. With a draft, both steps wait inside the getDraft
     * callback.
     */
    override fun initData() {
        if (projectId.isNotEmpty()) {
            JRDraftManager.getInstance().getDraft(projectId) {
                InitDraftLambda(it, this).run()
                loadPlatforms()
            }
        } else {
            InitDraftLambda(null, this).run()
            loadPlatforms()
        }
        LocationHelper.getInstance().getLocationInfo(this) {
            // The model's coordinates are set only when errorCode is 0. On failure they stay
            // unset, and the address picker then receives null extras.
            if (it.errorCode == 0) {
                videoPublishModel.curLongitude = it.longitude
                videoPublishModel.curLatitude = it.latitude
                videoPublishModel.getRegeo(it.longitude, it.latitude)
            }
        }
    }

    override fun initListener() {
        // The title is the text before the first '#', trimmed. For example, 'Trip #food' gives
        // 'Trip', shown as 4/55. Whenever currentTopic() yields a word, a new tag search is
        // launched, so this can happen on every edit.
        binding.topicEdit.doAfterTextChanged {
            videoPublishModel.titleStr = it.toString().substringBefore('#').trim()
            binding.titleNumber.text = "${videoPublishModel.titleStr.length}/$MAX_TITLE"
            binding.topicEdit.currentTopic()?.let { word ->
                lifecycleScope.launch { FetchVideoTagLambda(word, this@VideoPublishActivity).run() }
            }
            refreshPublishBtn()
        }
        binding.llAddress.setOnClickListener {
            startActivity(Intent(this, AddressSelectActivity::class.java)
                .putExtra("key_longitude", videoPublishModel.curLongitude?.toString())
                .putExtra("key_latitude", videoPublishModel.curLatitude?.toString()))
        }
        binding.videoCover.setOnClickListener { pickCover() }
        binding.addPic.setOnClickListener { pickCover() }
        binding.tvPublish.setOnClickListener {
            // The dialog cannot be closed by touch or back. It stays open until loadingFlag
            // reaches -1 or 100.
            if (!videoPublishModel.dataCheck()) {
                Toaster.show("请填写标题、选择位置和发布账号")
                return@setOnClickListener
            }
            uploadingDialog = UploadingDialog(this)
            XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(uploadingDialog).show()
            lifecycleScope.launch { GetSignLambda(videoPublishModel, this@VideoPublishActivity).run() }
        }
    }

    private fun loadPlatforms() {
        binding.platformLayout.initLayout(videoPublishModel.oldPlatformList, object : PublishPlatformLayout.OnPlatformListener {
            override fun onCheckedChange(isChecked: Boolean, itemInfo: ThirdAuthApi.ThirdAuthInfo?) {
                itemInfo ?: return
                // Platforms 1 and 3 hold a single checked account, and unchecking sets them back
                // to null. Platform 2 collects a list. Any other platform value only refreshes the
                // button.
                when (itemInfo.platform) {
                    1 -> videoPublishModel.dyPlatform = if (isChecked) itemInfo else null
                    2 -> if (isChecked) videoPublishModel.ksPlatformList.add(itemInfo) else videoPublishModel.ksPlatformList.remove(itemInfo)
                    3 -> videoPublishModel.jrzfPlatform = if (isChecked) itemInfo else null
                }
                refreshPublishBtn()
            }
        })
        lifecycleScope.launch { loadThirdAuthList(userInfoModel, this@VideoPublishActivity) }
    }

    private fun pickCover() {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(Constant.getUiStyle(this))
            .setCropEngine(ImageFileCropEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(VideoPublishCoverResultListener(this))
    }

    /**
     * This only dims the button; the click handler checks dataCheck again itself.
     */
    fun refreshPublishBtn() {
        binding.tvPublish.alpha = if (videoPublishModel.dataCheck()) 1f else 0.5f
    }

    /**
     * Keeps the draft for publishEnd and shows draftCoverPath as the cover. The model calls back
     * with the title text and with the draft's tags, which replace the selected set and are shown.
     */
    fun echoDraftData(localDraftData: LocalDraftData) {
        this.localDraftData = localDraftData
        videoPublishModel.localCoverImage.value = draftCoverPath
        videoPublishModel.echoDraftData(localDraftData, { binding.topicEdit.setText(it) }) {
            selectTagList.clear()
            selectTagList.addAll(it)
            showTag(it)
        }
    }

    /**
     * 展示话题：点击选中或取消
     */
    fun showTag(list: List<VideoTagInfo>?) {
        // All chips are rebuilt. A chip starts selected when its id is already in selectTagList,
        // so selections survive a new tag search.
        binding.topicIdContainer.removeAllViews()
        list?.forEach { tag ->
            val view = TextView(this)
            view.text = "#${tag.content}"
            view.setPadding(16, 8, 16, 8)
            view.isSelected = selectTagList.any { it.id == tag.id }
            view.setOnClickListener {
                if (view.isSelected) selectTagList.removeAll { it.id == tag.id } else selectTagList.add(tag)
                view.isSelected = !view.isSelected
            }
            binding.topicIdContainer.addView(view)
        }
    }

    /**
     * 用签名把视频上传到文件服务，再上传封面并发布
     */
    fun uploadVideoToTx(sign: String, path: String) {
        // The video is posted as multipart field "file" to EnvService's fileUrl plus
        // /file/video/upload, with the signature in the sign header. Only a JSON reply with code 0
        // yields data.fileId. Any other code, or any exception, gives null, which sets loadingFlag
        // to -1.
        lifecycleScope.launch {
            val videoId = withContext(Dispatchers.IO) {
                try {
                    val file = File(path)
                    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.name, file.asRequestBody("video/mp4".toMediaTypeOrNull()))
                        .build()
                    val request = Request.Builder().url("${EnvService.urlMap["fileUrl"]}/file/video/upload")
                        .header("sign", sign).post(body).build()
                    OkHttpClient().newCall(request).execute().use { response ->
                        val result = JSONObject(response.body!!.string())
                        if (result.optInt("code", -1) == 0) result.getJSONObject("data").getString("fileId") else null
                    }
                } catch (e: Exception) {
                    Log.w("PublishLog", "视频上传失败", e)
                    null
                }
            }
            if (videoId == null) {
                videoPublishModel.loadingFlag.value = -1
                return@launch
            }
            videoPublishModel.videoId = videoId
            videoPublishModel.loadingFlag.value = videoPublishModel.CONTROL_PROGRESS
            uploadCover()
            // uploadCover sets loadingFlag to -1 when the cover upload fails, and this check stops
            // publishing in that case.
            if (videoPublishModel.loadingFlag.value == -1) return@launch
            videoPublishModel.publishToThirdPlatform(selectTagList, ShareVideo2DouyinReference(this@VideoPublishActivity))
        }
    }

    /**
     * A missing cover or a missing file is not an error: publishing goes on without coverImageUrl.
     * A value starting with http counts as already uploaded. A local file goes up as the "image"
     * part, and a reply without fileUrl fails the publish.
     */
    private suspend fun uploadCover() {
        val cover = videoPublishModel.localCoverImage.value
        if (cover.isNullOrEmpty()) return
        if (cover.startsWith("http")) {
            videoPublishModel.coverImageUrl = cover
            return
        }
        val file = File(cover)
        if (!file.exists()) return
        val result = withContext(Dispatchers.IO) {
            try {
                val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                RetrofitWrapper.retrofitInstance.create(FileAPi::class.java).uploadImage(part)
            } catch (e: Exception) {
                Log.w("PublishLog", "封面上传失败", e)
                null
            }
        }
        val coverUrl = result?.data?.fileUrl
        if (coverUrl == null) {
            videoPublishModel.loadingFlag.value = -1
            return
        }
        videoPublishModel.coverImageUrl = coverUrl
    }

    /**
     * 分享到抖音，shareId 随请求带回
     */
    fun shareVideo2Douyin(localPath: String, shareId: String) {
        val request = Share.Request()
        request.mMediaContent = MediaContent().apply {
            mMediaObject = VideoObject().apply { mVideoPaths = arrayListOf(localPath) }
        }
        request.mState = shareId
        // A null API, or share returning false, is reported as Douyin not installed and fails the
        // publish through loadingFlag -1.
        if (douYinOpenApi?.share(request) != true) {
            Toaster.show("请先安装抖音")
            videoPublishModel.loadingFlag.value = -1
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // A Douyin share success goes on to uploadVideo only when Douyin is the sole selected
        // platform. A share failure fails the publish.
        when (messageEvent.action) {
            "address_selected" -> {
                // Any message that is not an AddressInfo or NearbyRoad returns from the whole
                // handler.
                val (name, location) = when (val item = messageEvent.message) {
                    is AddressInfo -> item.name to item.location
                    is NearbyRoad -> item.name to item.location
                    else -> return
                }
                // location is "lng,lat", so "120.1,30.2" sets longitudeSel 120.1 and latitudeSel
                // 30.2. Text that does not split into exactly two parts leaves the earlier
                // selection unchanged.
                location?.split(",")?.takeIf { it.size == 2 }?.let {
                    videoPublishModel.longitudeSel = it[0]
                    videoPublishModel.latitudeSel = it[1]
                }
                videoPublishModel.addressDetail.value = name ?: ""
            }
            // An account linked from this page's add buttons is listed at once.
            "douyin_auth_success", "kuaishou_auth_success", "jrzf_auth_success" ->
                lifecycleScope.launch { loadThirdAuthList(userInfoModel, this@VideoPublishActivity) }
            "action.douyin_share_success" -> if (videoPublishModel.isOnlySelectDouyin()) videoPublishModel.uploadVideo()
            "action.douyin_share_failed" -> videoPublishModel.loadingFlag.value = -1
        }
    }

    /**
     * There are three outcomes. Without a draft, it broadcasts action.video.publish.success and
     * finishes. With isCompletedDeleteDraft, the draft is deleted by projectId and the end step
     * runs on the UI thread. Otherwise the draft receives the title, address, chosen coordinates,
     * video id and tag JSON before updateDraft.
     */
    private fun publishEnd() {
        Toaster.show("发布成功")
        val draft = localDraftData
        if (draft == null) {
            sendEventMessage("action.video.publish.success")
            finish()
        } else if (isCompletedDeleteDraft) {
            JRDraftManager.getInstance().deleteDraft(projectId) { runOnUiThread { deleteDraftEnd(this) } }
        } else {
            draft.title = videoPublishModel.titleStr
            draft.location = videoPublishModel.addressDetail.value ?: ""
            draft.longitude = videoPublishModel.longitudeSel ?: ""
            draft.latitude = videoPublishModel.latitudeSel ?: ""
            draft.outVideoId = videoPublishModel.videoId
            draft.tagList = Gson().toJson(selectTagList)
            JRDraftManager.getInstance().updateDraft(draft, UpdateDraftAction(this, draft))
        }
    }

    companion object {
        /**
         * Used only in the counter text; the code never cuts the title to this length.
         */
        private const val MAX_TITLE = 55
    }
}
