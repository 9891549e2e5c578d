/*
 * Hosts a tabbed pager of JrMaterialSelectFragment pages (all, video and image, or a single video
 * or image tab) and keeps item state in step across those pages. For type 1 it asks
 * JRMaterialViewModel for shared material by shareId, and the observer builds three header-led
 * section lists, one per tab. Tab events come back through mMediaListener, which updates the
 * global selected list in MaterialUtils with dealMaterialSelected; each selected copy carries an
 * array of tags indexed by tab position. Renumbering is posted over EventBus and handled in
 * onMessageEvent, which gives each tab the item's new 1-based number.
 */
package com.cyvavo.modules.other.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.utils.MaterialUtils
import com.cyvavo.R
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentJrLocalMaterialBinding
import com.cyvavo.modules.other.viewmodel.JRMaterialViewModel
import com.veltatix.base.adapter.CommonFragmentAdapter
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.bean.MediaTag
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.Utils
import com.veltatix.myvideo.activity.MaterialPreviewActivity
import com.veltatix.myvideo.fragment.JrMaterialSelectFragment

import java.text.SimpleDateFormat
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class JRLocalMaterialFragment : BaseFragment() {

    private lateinit var binding: FragmentJrLocalMaterialBinding

    private lateinit var viewModel: JRMaterialViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider scopes the view model to mBaseContext, so fragments using the same
        // owner share one JRMaterialViewModel and its materialDataArr.
        viewModel = ViewModelProvider(mBaseContext as ViewModelStoreOwner)[JRMaterialViewModel::class.java]
    }

    /**
     * Set from arguments: 1 enables the shareId fetch and the observer, 0 is passed to each tab as
     * a flag, and the value filters select-number events in onMessageEvent.
     */
    private var type = 0

    /**
     * Value 1 means single selection: dealMaterialSelected clears the list on every pick, and the
     * preview passes a maxNum of 0 or 1.
     */
    private var mSelectedType = 0
    private var mTabTitleList: List<String>? = null
    /**
     * Tab pages in pager order, so a position here is also the index into each selected item's tag
     * array.
     */
    private val mFragmentList = ArrayList<Fragment>()

    private var shareId = ""

    /**
     * Reads the keys that newInstance writes. When there are no arguments, the defaults of 0, 0
     * and an empty shareId stay in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type", 0)
            mSelectedType = it.getInt("selectedType", 0)
            shareId = it.getString("shareId", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentJrLocalMaterialBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reused across emissions and handed to the tabs by reference, so each observer run clears and
     * refills them instead of replacing them.
     */
    private val listAll = mutableListOf<MediaSection>()
    private val listVideo = mutableListOf<MediaSection>()
    private val listImage = mutableListOf<MediaSection>()

    override fun initObserver() {
        if (type == 1) {
            // Each emission rebuilds all three lists. One header dated today is shared by all
            // three, and otherIndex cross-links them: in a typed list it points to the item's row
            // in listAll, and in listAll it points to the row in that type's list.
            viewModel.materialDataArr.observe(this) {
                listAll.clear()
                listVideo.clear()
                listImage.clear()
                val timeStr = "${TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))}"
                var tmpTimeStr: String? = null
                // Ids start at 100000 and go up by one per non-null item, giving each item an id
                // that dealMaterialSelected can match on.
                var index = 100000
                var imageCount = 0
                var index2 = 0
                var videoCount = 0
                it.forEach { it1 ->
                    it1?.let { it2 ->
                        val mediaData = MediaData()
                        // Runs only on the first non-null item, so each list holds exactly one
                        // header, at position 0.
                        if (tmpTimeStr == null) {
                            // 同一个表头同时加入三个列表
                            val headerSection = MediaSection(null).apply {
                                isHeader = true
                                header = timeStr
                            }
                            listAll.add(headerSection)
                            listVideo.add(headerSection)
                            listImage.add(headerSection)
                            tmpTimeStr = timeStr
                        }
                        mediaData.path = it2.url
                        mediaData.thumbPath = it2.thumb
                        // The incoming duration is scaled by 1000, so 3 becomes 3000.
                        mediaData.duration = 1000 * it2.duration.toLong()
                        mediaData.setId((index++))
                        val tag = MediaTag()
                        tag.materialType = type
                        // 分类列表中的 otherIndex 指向"全部"列表中的位置（表头占第 0 位）
                        if (it2.type == 0) { // 图片
                            imageCount++
                            mediaData.type = 2
                            listImage.add(MediaSection(mediaData).apply {
                                otherIndex = index2 + 1
                            })
                            tag.setIndex(imageCount).setType(2)
                        } else if (it2.type == 1) { // 视频
                            videoCount++
                            mediaData.type = 1
                            listVideo.add(MediaSection(mediaData).apply {
                                otherIndex = index2 + 1
                            })
                            tag.setIndex(videoCount).setType(1)
                        }
                        mediaData.tag = tag
                        index2++
                        val newData2 = mediaData.copy()
                        listAll.add(MediaSection(newData2).apply {
                            otherIndex = if (it2.type == 0) imageCount else videoCount
                        })
                        val t = MediaTag()
                        t.materialType = type
                        t.setIndex(index2).setType(0)
                        newData2.tag = t
                    }
                }
                // A list that holds only the header has no items, so it is emptied and that tab
                // shows nothing.
                if (listAll.size <= 1) listAll.clear()
                if (listVideo.size <= 1) listVideo.clear()
                if (listImage.size <= 1) listImage.clear()
                // Pages are matched to lists by position: 0 gets listAll, 1 gets listVideo, and
                // any later page gets listImage.
                mFragmentList.forEachIndexed { index1, fragment ->
                    (fragment as JrMaterialSelectFragment).setMaterialData(
                        when (index1) {
                            0 -> listAll
                            1 -> listVideo
                            else -> listImage
                        }
                    )
                }
                // After 500 ms on the pager's handler, each tab is told to apply the data it was
                // just given.
                binding.vpSelectMedia.postDelayed({
                    mFragmentList.forEach {
                        (it as JrMaterialSelectFragment).setAdapterData(false)
                    }
                }, 500)
            }
        }
    }

    override fun initView() {
        mFragmentList.clear()
        // MaterialUtils.mSelectedType is a separate global from mSelectedType: 6 limits the pager
        // to one video page and 7 to one image page.
        if (MaterialUtils.mSelectedType == 6) { // 只显示视频
            mTabTitleList = arrayListOf("视频")
            mFragmentList.add(
                JrMaterialSelectFragment.create(
                    1,
                    null,
                    mSelectedType,
                    true,
                    false,
                    type == 0,
                    mMediaListener,
                )
            )
        } else if (MaterialUtils.mSelectedType == 7) { // 只显示图片
            mTabTitleList = arrayListOf("图片")
            mFragmentList.add(
                JrMaterialSelectFragment.create(
                    2,
                    null,
                    mSelectedType,
                    true,
                    false,
                    type == 0,
                    mMediaListener,
                )
            )
        } else {
            // The three-tab order of all, video and image must match the indexes used in the
            // observer, getMaterialWidthTag and mMediaListener.
            mTabTitleList =
                resources.getStringArray(R.array.select_media).toList()
            mFragmentList.clear()
            mFragmentList.add(
                JrMaterialSelectFragment.create(
                    0,
                    null,
                    mSelectedType,
                    true,
                    false,
                    type == 0,
                    mMediaListener,
                )
            )
            mFragmentList.add(
                JrMaterialSelectFragment.create(
                    1,
                    null,
                    mSelectedType,
                    true,
                    false,
                    type == 0,
                    mMediaListener,
                )
            )
            mFragmentList.add(
                JrMaterialSelectFragment.create(
                    2,
                    null,
                    mSelectedType,
                    true,
                    false,
                    type == 0,
                    mMediaListener,
                )
            )
        }

        // A limit of 3 keeps every page of the pager, up to three of them, created and retained
        // while the user swipes.
        binding.vpSelectMedia.offscreenPageLimit = 3
        binding.vpSelectMedia.adapter = CommonFragmentAdapter(childFragmentManager, mFragmentList)
        binding.stlSelectMedia.setViewPager(binding.vpSelectMedia, mTabTitleList)
        // The fetch is started only for shared material that has an id. Its result arrives through
        // the observer registered in initObserver.
        if (type == 1 && shareId.isNotEmpty()) {
            viewModel.getMaterialData(shareId)
        }
    }

    override fun initListener() {

    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, selectedType: Int, shareId: String) = JRLocalMaterialFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("selectedType", selectedType)
                putString("shareId", shareId)
            }
        }
    }

    /**
     * Keeps MaterialUtils.mSelectedMaterialList in step with a tab click. In single mode, or when
     * nothing is selected yet, the list is replaced with this item. Otherwise a matching id that
     * is now deselected is removed, and another tab whose tag differs from the clicked item's tag
     * type has its mark cleared only when that tag belongs to the current album; a new item is
     * appended. Any exception, such as a null list, is caught and printed.
     */
    fun dealMaterialSelected(newMediaData: MediaData) {
        try {
            if (mSelectedType == 1 || MaterialUtils.mSelectedMaterialList!!.size == 0) {
                MaterialUtils.instance.clearSelectedMaterialList()
                val tempMediaData = getMaterialWidthTag(newMediaData) ?: MediaData()
                MaterialUtils.instance.addSelectedMaterial(tempMediaData)
                updateSelectedNumber(0, tempMediaData, false)
            } else { // 如果存在 需要反选 不存在就增加
                // The type of the tab the click came from, or -1 when the tag is not a single
                // MediaTag.
                val materialType = if (newMediaData.tag is MediaTag) (newMediaData.tag as MediaTag).type else -1
                for (i in MaterialUtils.mSelectedMaterialList!!.indices) {
                    val mediaData = MaterialUtils.mSelectedMaterialList!![i] as MediaData
                    if (mediaData.id == newMediaData.id) { // 如果删除的是不同类型的数据 需要更新之前的数据
                        mediaData.isState = newMediaData.isState // 反选已选中的
                        if (!mediaData.isState) {
                            val tags = mediaData.tag as Array<MediaTag?>
                            val size = mFragmentList.size
                            for (index in 0 until size) {
                                val tag = tags[index]
                                if (tag!!.type != materialType) {
                                    if (tag.albumName == MaterialUtils.instance.currentAlbumName) {
                                        (mFragmentList[index] as JrMaterialSelectFragment).dealSelectedState(tag.index, false)
                                    } else {
                                        Log.w("albumdev", "操作的数据不在当前相册：${tag.albumName}--->${MaterialUtils.instance.currentAlbumName}")
                                    }
                                }
                            }
                            // Removal shifts later items down by one, so renumbering starts at the
                            // removed position i.
                            MaterialUtils.instance.removeSelectedMaterial(i)
                            updateSelectedNumber(i, mediaData, true)
                            return
                        }
                    }
                }
                val tempMediaData = getMaterialWidthTag(newMediaData) ?: MediaData()
                MaterialUtils.instance.addSelectedMaterial(tempMediaData)
                updateSelectedNumber(MaterialUtils.mSelectedMaterialList!!.size - 1, tempMediaData, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新选中序号
     * @param start 起始位置
     */
    private fun updateSelectedNumber(start: Int, data: MediaData, selected: Boolean) {
        val tag = data.tag
        var mediaTag = getMediaTag(tag)
        val size = MaterialUtils.mSelectedMaterialList!!.size
        logW("updateSelectedNumber startIndex：$start     mSelectedMaterialList.size: $size")
        for (i in start until size) {
            if (selected) {
                val t = (MaterialUtils.mSelectedMaterialList!![i] as MediaData).tag
                mediaTag = getMediaTag(t)
            }
            val d = EventData()
            d.action = "action.material.update.select_number"
            d.type = mediaTag.materialType.toString()
            d.position = i
            EventBus.getDefault().post(d)
        }
    }

    /**
     * Handles one event: it reads the tag array of the item at position i and tells each tab to
     * show number i + 1 at that tag's index. The array must hold a non-null tag for every page.
     */
    private fun updateSelectedNumber(i: Int) {
        val tags = (MaterialUtils.mSelectedMaterialList!![i] as MediaData).tag as Array<MediaTag?>
        val size = mFragmentList.size
        for (j in 0 until size) {
            val tag = tags[j]
            logW("updateSelectedNumber tag.index: ${tag!!.index}   number: ${i + 1}")
            (mFragmentList[j] as JrMaterialSelectFragment).updateSelectedNumber(tag.index, i + 1)
        }
    }

    /**
     * Selected copies carry an array of tags while tab items carry a single MediaTag, and the
     * array case uses its first, all-tab entry.
     */
    private fun getMediaTag(tags: Any?): MediaTag {
        return if (tags is Array<*>) {
            tags as Array<MediaTag>
            tags[0]
        } else {
            tags as MediaTag
        }
    }

    /**
     * Builds a copy whose tag is an array holding one slot per page. The clicked tab's own tag
     * goes in its slot, and the other pages look up their matching item by thumbPath through
     * dealSelected. In a single-tab pager only slot 0 is set.
     */
    private fun getMaterialWidthTag(mediaData: MediaData): MediaData {
        val tags = arrayOfNulls<MediaTag>(mFragmentList.size)
        val curTag = mediaData.tag as MediaTag
        when (curTag.type) {
            1 -> { // 视频
                if (MaterialUtils.mSelectedType == 6) {
                    tags[0] = curTag
                } else {
                    tags[1] = curTag
                    tags[0] = (mFragmentList[0] as JrMaterialSelectFragment).dealSelected(mediaData.thumbPath)
                    tags[2] = (mFragmentList[2] as JrMaterialSelectFragment).dealSelected(mediaData.thumbPath)
                }
            }

            2 -> { // 图片
                if (MaterialUtils.mSelectedType == 7) {
                    tags[0] = curTag
                } else {
                    tags[2] = curTag
                    tags[0] = (mFragmentList[0] as JrMaterialSelectFragment).dealSelected(mediaData.thumbPath)
                    tags[1] = (mFragmentList[1] as JrMaterialSelectFragment).dealSelected(mediaData.thumbPath)
                }
            }

            0 -> { // 全部
                tags[0] = curTag
                if (mFragmentList.size > 1) {
                    tags[1] = (mFragmentList[1] as JrMaterialSelectFragment).dealSelected(mediaData.thumbPath)
                    tags[2] = (mFragmentList[2] as JrMaterialSelectFragment).dealSelected(mediaData.thumbPath)
                }
            }
        }
        // The copy gets the array, so the caller's MediaData keeps its single MediaTag.
        val data = mediaData.copy()
        data.tag = tags
        return data
    }

    /**
     * Forwards results, such as the preview launched with request code 11, to every tab page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }


    private val mMediaListener: JrMaterialSelectFragment.MediaChangeListener = object : JrMaterialSelectFragment.MediaChangeListener {
        override fun onChangeMediaDownloadState(item: MediaSection?, state: Int) {
            val mediaData = item?.t as? MediaData
            if (item == null || mediaData == null) {
                LogUtils.e("mediaData is null !")
                return
            }
            val tag = item.t.tag as MediaTag
            // States 0 and 1 clear the path sent to the mirrored item, and any other state passes
            // the item's own path.
            val path = if (state == 1 || state == 0) "" else item.t.path
            logE("onChangeMediaDownloadState")
            // A click in the all tab is mirrored to the video or image tab at otherIndex, and a
            // click in a typed tab is mirrored to the all tab at otherIndex.
            when (tag.type) {
                0 -> if (mFragmentList.size > 1) {
                    if (item.t.type == 1) { // video
                        (mFragmentList[1] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                    } else if (item.t.type == 2) { // image
                        (mFragmentList[2] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                    }
                }

                1,
                2,
                    -> {
                    (mFragmentList[0] as JrMaterialSelectFragment).onItemChangeState(item.otherIndex, path)
                }
            }
        }

        // Mode 0 always accepts the change and broadcasts it. Mode 1 with a JRMaterialActivity
        // host lets the activity decide, and the selection is recorded only when the activity
        // accepts and the item is not marked. Any other case returns true and does nothing.
        override fun onNewMediaChange(mediaData: MediaData): Boolean {
            if (MaterialUtils.instance.materialSelectType == 0) {
                dealMaterialSelected(mediaData)
                sendEventMessage("action.material.media.change", mediaData)
                return true
            }
            // 单独添加模式：由 Activity 决定是否添加
            if (MaterialUtils.instance.materialSelectType == 1 && mBaseContext is JRMaterialActivity) {
                val isAdd = (mBaseContext as JRMaterialActivity).onMediaChange(mediaData)
                if (isAdd && !mediaData.isState) {
                    dealMaterialSelected(mediaData)
                }
                return isAdd
            }
            return true
        }

        override fun onMediaChange(mediaData: MediaData) {
            logW("onChangeMediaDownloadState onMediaChange: " + mediaData.position)
            dealMaterialSelected(mediaData)
            sendEventMessage("action.material.media.change", mediaData)
        }

        override fun onMediaPreView(mediaData: MediaData) {
            //过滤快速点击
            if (Utils.isFastClick()) return

            val bundle = Bundle()
            // Single mode previews as position 1 with a maxNum of 1 when the item is marked and 0
            // when it is not. Otherwise maxNum is the current selection count.
            if (mSelectedType == 1) {
                mediaData.position = 1
                if (mediaData.isState) {
                    bundle.putInt("media.maxNum", 1)
                } else {
                    bundle.putInt("media.maxNum", 0)
                }
            } else {
                bundle.putInt(
                    "media.maxNum",
                    if (MaterialUtils.mSelectedMaterialList == null) 0 else MaterialUtils.mSelectedMaterialList!!.size
                )
            }
            bundle.putParcelable("media.data", mediaData)
            bundle.putParcelable("media.tag", mediaData.tag as MediaTag)
            startActivityForResult(Intent(mBaseContext, MaterialPreviewActivity::class.java).apply {
                putExtras(bundle)
            }, 11)
        }
    }

    /**
     * Only events whose type string parses to this fragment's type are handled. A string that does
     * not parse throws, and the exception is caught and printed.
     */
    override fun onMessageEvent(messageEvent: EventData) {
        try {
            if (messageEvent.action == "action.material.update.select_number") {
                val tag = messageEvent.type
                if (Integer.parseInt(tag) == type) {
                    updateSelectedNumber(messageEvent.position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
