/*
 * Loads shared material through the view model and shows it in three tabbed pages (all, video,
 * image), then gathers the user's picks and either opens the draft editor or returns them as an
 * activity result. initView builds the three JrMaterialSelectFragment pages and requests data for
 * shareId. The materialDataArr observer turns each non-null item into MediaSection entries in
 * listAll, listVideo and listImage and hands each list to its page. mMediaListener receives
 * selection, download-state and preview events from every page, keeps mSelectedMaterialList, and
 * mirrors each change into the other pages through cross-page indexes, so everything relies on
 * mFragmentList holding the three pages in order 0, 1, 2.
 */
package com.cyvavo.modules.other.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.setBold
import com.jr.libbase.extension.showToast
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAlbumMaterialBinding
import com.cyvavo.modules.other.viewmodel.AlbumMaterialViewModel
import com.veltatix.base.adapter.CommonFragmentAdapter
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.bean.MediaTag
import com.veltatix.base.manager.AppManager
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.Utils
import com.veltatix.engine.util.ConvertFileManager
import com.veltatix.engine.util.IConvertManager
import com.veltatix.engine.util.WhiteList
import com.veltatix.engine.view.ConvertProgressPop
import com.veltatix.myvideo.activity.DraftEditActivity
import com.veltatix.myvideo.activity.MaterialPreviewActivity
import com.veltatix.myvideo.fragment.JrMaterialSelectFragment
import com.veltatix.myvideo.util.ConfigUtil
import java.text.SimpleDateFormat

/**
 * 相册素材选择界面
 */
class AlbumMaterialActivity: BaseActivity() {

    /**
     * Set in onContentCreate; lateinit, so any access before that throws.
     */
    private lateinit var binding: ActivityAlbumMaterialBinding

    private lateinit var viewModel: AlbumMaterialViewModel

    /**
     * Titles come from R.array.select_media and are given to the tab layout together with the
     * pager.
     */
    private var mTabTitleList: List<String>? = null

    @JvmField
    var mFromPage: Int = 0
    /**
     * Passed to getMaterialData in initView and forwarded to DraftEditActivity in edit mode.
     */
    @JvmField
    var shareId: String = "9077b2ef-1d32-4faf-b9e3-0e0f718b4e6f"

    //区分是剪辑（mSelectedType为0）还是选择视频或者图片（mSelectedType为1）
    @JvmField
    var mSelectedType: Int = 0

    /**
     * Page order is fixed: 0 all, 1 video, 2 image; a MediaTag type equals the index of the page
     * its item belongs to, and getMaterialWidthTag stores tags at that same index.
     */
    private val mFragmentList = ArrayList<Fragment>()
    /**
     * Selected materials in the order picked; each entry's tag is an Array<MediaTag?> with one tag
     * per page (from getMaterialWidthTag), while page items carry a single MediaTag.
     */
    var mSelectedMaterialList = ArrayList<MediaData>()

    /**
     * The view model is scoped to this activity, so the observers in initObserver read the same
     * instance.
     */
    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityAlbumMaterialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[AlbumMaterialViewModel::class.java]
    }

    override fun initObserver() {
        // On every tab change, each page gets setAdapterData(true) only when the position is 0
        // (the local album label).
        viewModel.tabPosition.observe(this) {
            mFragmentList.forEach { fragment ->
                (fragment as JrMaterialSelectFragment).setAdapterData(it == 0)
            }
        }
        // Builds one header plus one section per non-null item in each list, then gives each list
        // to its page.
        viewModel.materialDataArr.observe(this) { arr ->

            val date = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))

            // Stays null until the first non-null item, so the header is added once, and only when
            // at least one item exists.
            var dateSection: String? = null
            //素材id从10000开始，只对有效素材递增
            var mediaId = 10000
            //有效素材在全部列表中的序号
            var allIndex = 0
            // Per-type counters, 1-based after increment; the header takes position 0, so a count
            // equals the item's position in its typed list. Example with [image, video, image]:
            // images get 1 and 2, the video gets 1, allIndex ends at 3.
            var imageIndex = 0
            var videoIndex = 0

            val sizeArr = arr.size
            for (i in 0 until sizeArr) {

                val materialData = arr[i]

                // Null entries are skipped without using up an id or any index.
                if (materialData != null) {

                    val data = MediaData()

                    if (dateSection == null) {
                        val headSection = MediaSection(null)
                        headSection.isHeader = true
                        headSection.header = date
                        listAll.add(headSection)
                        listVideo.add(headSection)
                        listImage.add(headSection)
                        dateSection = date
                    }

                    data.path = materialData.url
                    data.thumbPath = materialData.thumb
                    data.duration = materialData.duration
                    // Ids start at 10000 and rise by one per non-null item; the id is set before
                    // the All-list copy is made, and dealMaterialSelected matches selections by
                    // it.
                    data.id = mediaId

                    val mediaTag = MediaTag()

                    // Source type 0 becomes MediaData type 2 (image) and source type 1 becomes
                    // type 1 (video); any other source type gets no typed-list entry and appears
                    // only in listAll.
                    if (materialData.type == 0) {
                        //图片
                        imageIndex ++
                        data.type = 2
                        val imageSection = MediaSection(data)
                        // otherIndex points at the same material's position in listAll: for the
                        // first image allIndex is 0, so it becomes 1, the slot right after the
                        // header.
                        imageSection.setOtherIndex(allIndex + 1)
                        listImage.add(imageSection)

                        mediaTag.setIndex(imageIndex).setType(2)

                    } else if (materialData.type == 1) {
                        //视频
                        videoIndex ++
                        data.type = 1
                        val videoSection = MediaSection(data)
                        videoSection.setOtherIndex(allIndex + 1)
                        listVideo.add(videoSection)

                        mediaTag.setIndex(videoIndex).setType(1)
                    }

                    // This tag (type 1 or 2) identifies the typed page and the item's position
                    // there.
                    data.tag = mediaTag
                    allIndex ++
                    val allData = data.copy()
                    val allSection = MediaSection(allData)
                    // The All entry points back to the item's position in its typed list, so the
                    // two entries can find each other in either direction.
                    allSection.setOtherIndex(if (materialData.type == 0) imageIndex else videoIndex)
                    listAll.add(allSection)
                    val tagAll = MediaTag()
                    tagAll.setIndex(allIndex).setType(0)
                    // The All-list object gets its own tag: type 0 and its position in listAll.
                    allData.tag = tagAll
                    mediaId ++
                }
            }

            // Size 1 means the list holds only the header, so it is emptied and the page receives
            // an empty list.
            if (listAll.size <= 1) {
                listAll.clear()
            }

            if (listVideo.size <= 1) {
                listVideo.clear()
            }

            if (listImage.size <= 1) {
                listImage.clear()
            }

            // Each page gets the list matching its index: 0 all, 1 video, anything else image.
            for ((i, fragment) in mFragmentList.withIndex()) {

                (fragment as JrMaterialSelectFragment).setMaterialData(when (i) {
                    0 -> {
                        listAll
                    }
                    1 -> {
                        listVideo
                    }
                    else -> {
                        listImage
                    }
                })
            }

            // After 500 ms the house-material label becomes active; changeTabStyle does nothing if
            // position 1 is already set.
            binding.vpSelectMedia.postDelayed({
                changeTabStyle(1)
            }, 500)
        }
    }

    override fun initView() {
        setImmersionBar(R.color.black_2)

        mTabTitleList = resources.getStringArray(R.array.select_media).toList()
        mFragmentList.clear()
        // The first argument is the page index, matching the list order used by the observer and
        // the listener.
        mFragmentList.add(JrMaterialSelectFragment.create(0, null, mSelectedType, true, true, mMediaListener))
        mFragmentList.add(JrMaterialSelectFragment.create(1, null, mSelectedType, true, true, mMediaListener))
        mFragmentList.add(JrMaterialSelectFragment.create(2, null, mSelectedType, true, true, mMediaListener))
        // A limit of 3 keeps all three pages alive, so updates aimed at pages that are not visible
        // reach created fragments.
        binding.vpSelectMedia.offscreenPageLimit = 3
        binding.vpSelectMedia.adapter = CommonFragmentAdapter(supportFragmentManager, mFragmentList)
        binding.tlSelectMedia.setViewPager(binding.vpSelectMedia, mTabTitleList)

        // The result arrives through the materialDataArr observer.
        viewModel.getMaterialData(shareId)
    }

    override fun initListener() {

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvLocalAlbum.setOnClickListener {
            changeTabStyle(0)
        }

        binding.tvHouseMaterial.setOnClickListener {
            changeTabStyle(1)
        }

        binding.tvStartEdit.setOnClickListener {

            // Returns early when Utils.isFastClick() reports true, so repeated taps do not start
            // two conversions or screens.
            if (Utils.isFastClick())
                return@setOnClickListener

            // When conversion is needed, only paths accepted by WhiteList.isCovert4KFileWhiteList
            // are added; if none are, gotoNext runs at once.
            if (ConfigUtil.needConvert()) {
                val param = IConvertManager.ConvertParam()
                var convertParam = false;
                for (data in mSelectedMaterialList) {
                    val path = data.path
                    if (WhiteList.isCovert4KFileWhiteList(path)) {
                        param.appendParam(path, "", false)
                        convertParam = true
                    }
                }

                if (convertParam) {
                    // The progress pop-up runs the conversion. On success, each selected path
                    // found in the param map is swapped for its dstFile, and an empty dstFile
                    // keeps the old path. On failure a toast is shown and the screen stays open.
                    convert(this, param, object : ConvertFileManager.EventListener() {
                        override fun onConvertFinish(convertParam: IConvertManager.ConvertParam, convertSuccess: Boolean) {

                            if (convertSuccess) {
                                val paramMap = convertParam.getParamMap()
                                if (paramMap != null && !paramMap.isEmpty()) {
                                    for (data in mSelectedMaterialList) {
                                        val param = paramMap[data.path]
                                        param?.let {
                                            val dstFile = param.dstFile
                                            if (!TextUtils.isEmpty(dstFile)) {
                                                data.path = dstFile
                                            }
                                        }
                                    }
                                }

                                gotoNext()
                            } else {
                                // "it" is the clicked view from the surrounding click lambda, used
                                // here only to reach resources.
                                it.resources.getString(R.string.convert_failed).showToast()
                            }
                        }
                    })
                }else {
                    gotoNext()
                }
            }else {
                gotoNext()
            }
        }
    }

    /**
     * Selects a label: the chosen one is bold with alpha 1, the other normal with alpha 0.6.
     * Setting tabPosition also triggers the observer that updates every page.
     */
    private fun changeTabStyle(position: Int) {

        // Returning early for an unchanged position avoids sending setAdapterData to every page
        // again.
        if (viewModel.tabPosition.value != null && viewModel.tabPosition.value == position) {
            return
        }

        viewModel.tabPosition.value = position

        binding.tvLocalAlbum.setBold(position == 0)
        binding.tvLocalAlbum.alpha = if (position == 0) 1f else 0.6f

        binding.tvHouseMaterial.setBold(position == 1)
        binding.tvHouseMaterial.alpha = if (position == 1) 1f else 0.6f
    }

    private fun convert(context: Context, convertParam: IConvertManager.ConvertParam, listener: ConvertFileManager.EventListener) {
        ConvertProgressPop.create(context, convertParam, listener).show()
    }

    /**
     * Filled by the materialDataArr observer, always with the header first, then one section per
     * matching item.
     */
    private val listAll = ArrayList<MediaSection>()
    private val listVideo = ArrayList<MediaSection>()
    private val listImage = ArrayList<MediaSection>()

    private var mMaxSelectNum: Int = 10

    /**
     * One listener is shared by all three pages, so it can relay an event from one page to the
     * others.
     */
    private val mMediaListener: JrMaterialSelectFragment.MediaChangeListener =
        object : JrMaterialSelectFragment.MediaChangeListener {

        // Mirrors a download-state change onto the other entry for the same material. An item from
        // the All page (tag type 0) updates the video or image page, chosen by media type. An item
        // from a typed page updates the All page. Both use otherIndex as the target position.
        // States 0 and 1 send an empty path, other states send the current path.
        override fun onChangeMediaDownloadState(item: MediaSection?, state: Int) {
            val mediaData = item?.t
            if (item == null || mediaData == null) {
                LogUtils.e("mediaData is null !")
                return
            }
            val mediaTag = mediaData.tag as MediaTag
            val path: String? = if (state == 0 || state == 1)
                ""
            else
                mediaData.path
            logE("onChangeMediaDownloadState")
            when (mediaTag.type) {
                0 -> {
                    if (mediaData.type == 1) {
                        (mFragmentList[1] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                    } else if (mediaData.type == 2) {
                        (mFragmentList[2] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                    }
                }
                1 -> {
                    (mFragmentList[0] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                }
                2 -> {
                    (mFragmentList[0] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                }
                else -> {}
            }
        }

        override fun onMediaChange(mediaData: MediaData) {
            logW("onChangeMediaDownloadState onMediaChange: " + mediaData.position)
            dealMaterialSelected(mediaData)

            // The edit button is shown only while at least one material is selected.
            if (mSelectedMaterialList.size > 0) {
                if (binding.tvStartEdit.visibility != View.VISIBLE)
                    binding.tvStartEdit.visibility = View.VISIBLE
            }else {
                if (binding.tvStartEdit.visibility == View.VISIBLE)
                    binding.tvStartEdit.visibility = View.GONE
            }
        }

        // Same handling as onMediaChange, and it always returns true.
        override fun onNewMediaChange(mediaData: MediaData): Boolean {
            dealMaterialSelected(mediaData);

            if (mSelectedMaterialList.size > 0) {
                if (binding.tvStartEdit.visibility != View.VISIBLE)
                    binding.tvStartEdit.visibility = View.VISIBLE
            }else {
                if (binding.tvStartEdit.visibility == View.VISIBLE)
                    binding.tvStartEdit.visibility = View.GONE
            }
            return true
        }

        // Opens the preview with request code 11; the result returns through onActivityResult,
        // which passes it to every page.
        override fun onMediaPreView(mediaData: MediaData) {

            if (Utils.isFastClick())
                return

            val bundle = Bundle()
            // In single-pick mode maxNum is 1 if the item is already selected and 0 otherwise, and
            // position is set to 1; in other modes maxNum is the current selection count.
            if (mSelectedType == 1) {
                mediaData.position = 1
                //只是选择图片或者视频
                if (mediaData.isState) {
                    bundle.putInt("media.maxNum", 1)
                } else {
                    bundle.putInt("media.maxNum", 0)
                }
            } else {
                bundle.putInt("media.maxNum", mSelectedMaterialList.size)
            }
            bundle.putParcelable("media.data", mediaData)
            val mediaTag = mediaData.tag as MediaTag
            bundle.putParcelable("media.tag", mediaTag)
            AppManager.getInstance().jumpActivityForResult(this@AlbumMaterialActivity, MaterialPreviewActivity::class.java, bundle, 11)
        }
    }

    /**
     * Mode 0 opens DraftEditActivity with the whole selection and shareId. Mode 1 returns only the
     * first pick, so the selection must not be empty. Mode 2 returns the list only when mFromPage
     * is 2. Every path finishes the activity.
     */
    fun gotoNext() {

        when (mSelectedType) {

            0 -> {
                //剪辑
                val intent = Intent(this, DraftEditActivity::class.java)
                intent.putExtra("from_page", 1)
                intent.putParcelableArrayListExtra("bundle.data", mSelectedMaterialList)
                intent.putExtra("isJumpNetMaterial", true)
                intent.putExtra("shareId", shareId)
                startActivity(intent)
            }

            1 -> {
                //选择单张图片或者视频
                val intent = Intent()
                intent.putExtra("bundle.data", mSelectedMaterialList[0])
                setResult(Activity.RESULT_OK, intent)
            }
            2 -> {
                if (mFromPage == 2) {
                    //取图片或者视频（多个）
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("bundle.data", mSelectedMaterialList)
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }
        finish()
    }

    /**
     * 修改选中标签
     */
    private fun dealMaterialSelected(mediaData: MediaData) {

        // In single-pick mode, or when nothing is selected yet, the list is replaced by this one
        // material, which gets selection number 1.
        if (mSelectedType == 1 || mSelectedMaterialList.size == 0) {
            // 选择图片或者视频,直接拿当前的数据
            mSelectedMaterialList.clear()
            var targetData = getMaterialWidthTag(mediaData)
            if (targetData == null) {
                targetData = MediaData()
            }
            mSelectedMaterialList.add(targetData)
            //更新第一项被选中
            updateSelectedNumber(0, targetData, false);
            return
        }
        // Multi-select: fromType is the page the event came from, used below to skip updating that
        // page.
        val mediaTag = mediaData.tag as MediaTag
        val fromType = mediaTag.type
        var positionSelected: Int
        var target: MediaData?
        val s =  mSelectedMaterialList.size
        for (i in 0 until s) {
            target = mSelectedMaterialList[i]
            if (target.id == mediaData.id) {
                positionSelected = i
                target.isState = mediaData.isState
                //更新所有的状态数据
                if (!target.isState) {
                    //取消该素材的选中
                    val mediaTagArr = target.tag as Array<MediaTag>
                    val sizeA = mFragmentList.size
                    for (j in 0 until sizeA) {
                        val subMediaTag = mediaTagArr[j]
                        if (subMediaTag.type == fromType) {
                            //无需改变自己
                            continue
                        }
                        (mFragmentList[j] as JrMaterialSelectFragment).dealSelectedState(subMediaTag.index, false)
                    }
                    mSelectedMaterialList.removeAt(i)
                    updateSelectedNumber(positionSelected, target, true)
                    return
                }
            }
        }
        // A material not yet in the list is appended with a full per-page tag array and numbered
        // last.
        target = getMaterialWidthTag(mediaData)
        if (target == null) {
            target = MediaData()
        }
        mSelectedMaterialList.add(target)
        updateSelectedNumber(mSelectedMaterialList.size - 1, target, false);
    }

    /**
     * 更新所有的选中顺序，包括自己
     */
    private fun updateSelectedNumber(startIndex: Int, data: MediaData, mutex: Boolean) {
        // Writes number i + 1 on every page for list positions from startIndex onward. With mutex
        // each entry uses its own tags, so after removing B from [A, B, C], C at index 1 shows 2.
        // Without mutex, data's tags are used, which covers the single appended entry.
        val mediaTagArr= data.tag as Array<MediaTag>
        val size = mSelectedMaterialList.size
        for (i in startIndex until size) {
            if(mutex){
                val tempData = mSelectedMaterialList[i]
                val mediaTags = tempData.tag as Array<MediaTag>
                val sizeA = mFragmentList.size
                for (k in 0 until sizeA) {
                    val mediaTag = mediaTags[k]
                    logW("updateSelectedNumber 更新选中索引")
                    (mFragmentList[k] as JrMaterialSelectFragment).updateSelectedNumber(mediaTag.index, i + 1)
                }
            }else{
                val sizeA = mFragmentList.size
                for (k in 0 until sizeA) {
                    val mediaTag = mediaTagArr[k]
                    logW("updateSelectedNumber 更新选中索引")
                    (mFragmentList[k] as JrMaterialSelectFragment).updateSelectedNumber(mediaTag.index, i + 1)
                }
            }
        }
    }

    private fun getMaterialWidthTag(materialData: MediaData): MediaData? {
        // Builds a tag array indexed by page. The event's own tag goes to its page index, and each
        // other page returns its tag through dealSelected(thumbPath), so thumbPath links one
        // material across pages. The copy carrying this array is what enters the selection list.
        val newTag: Array<MediaTag?> = arrayOfNulls(mFragmentList.size)
        val mediaTag = materialData.tag as MediaTag
        val type = mediaTag.type
        if (type == 0) {
            newTag[0] = mediaTag
            //视频
            newTag[1] = (mFragmentList[1] as JrMaterialSelectFragment).dealSelected(materialData.thumbPath)
            //图片
            newTag[2] = (mFragmentList[2] as JrMaterialSelectFragment).dealSelected(materialData.thumbPath)
        } else if (type == 1) {
            newTag[1] = mediaTag
            //全部
            newTag[0] = (mFragmentList[0] as JrMaterialSelectFragment).dealSelected(materialData.thumbPath)
            //图片
            newTag[2] = (mFragmentList[2] as JrMaterialSelectFragment).dealSelected(materialData.thumbPath)
        } else if (type == 2) {
            newTag[2] = mediaTag
            //全部
            newTag[0] = (mFragmentList[0] as JrMaterialSelectFragment).dealSelected(materialData.thumbPath)
            //视频
            newTag[1] = (mFragmentList[1] as JrMaterialSelectFragment).dealSelected(materialData.thumbPath)
        }
        val newMaterialData = materialData.copy()
        newMaterialData.tag = newTag
        return newMaterialData
    }

    /**
     * Forwards every result, including preview request 11, to each page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
