/*
 * Shows a tabbed pager of JrMaterialSelectFragment pages and keeps their numbered selection
 * buttons in step with the shared MaterialUtils selection list. Tabs are built when the
 * activity-scoped JRMaterialViewModel publishes its material types. Each page reports picks
 * through mMediaListener, which passes most of them to dealMaterialSelected. That method edits the
 * shared list and posts a select_number EventBus event for each shifted entry. onMessageEvent
 * accepts only events whose type equals this fragment's type, then forwards the 1-based number to
 * the page named by the entry's tabIndex. Preview taps open MaterialPreviewActivity, and its
 * result is passed back to the current page.
 */
package com.cyvavo.modules.other.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.utils.MaterialUtils
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentJrMaterialBinding
import com.cyvavo.modules.other.viewmodel.JRMaterialViewModel
import com.veltatix.base.adapter.CommonFragmentAdapter
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.bean.MediaTag
import com.veltatix.base.manager.AppManager
import com.veltatix.base.utils.Utils
import com.veltatix.myvideo.activity.MaterialPreviewActivity
import com.veltatix.myvideo.fragment.JrMaterialSelectFragment
import org.greenrobot.eventbus.EventBus

/**
 * Argument keys: newInstance writes them and onCreate reads them, so both must use the same
 * strings.
 */
private const val PARAM_TYPE = "type"

private const val PARAM_SELECT_TYPE = "selectedType"

private const val ARG_PARAM2 = "param2"

class JRMaterialFragment: BaseFragment() {

    private lateinit var binding: FragmentJrMaterialBinding

    /**
     * Compared with the type string of select_number events in onMessageEvent; only events with an
     * equal integer are handled here.
     */
    private var type: Int = 0
    /**
     * Selection mode from the arguments; when it is 1, dealMaterialSelected keeps a single
     * material and previews report at most one selected item.
     */
    private var mSelectedType: Int = 0
    private var param2: String? = null
    /**
     * Set by the search click and consumed once in onResume, which then refreshes the current
     * page's numbers.
     */
    private var isToSearch: Boolean = false

    private var mTabList: ArrayList<String> = ArrayList()
    /**
     * One JrMaterialSelectFragment per material type in tab order; a page's index here matches its
     * MediaTag.tabIndex and its title in mTabList.
     */
    val mFragmentList = ArrayList<Fragment>()
    /**
     * Index of the visible page; it starts at 0 and only onPageSelected changes it.
     */
    var tabPosition: Int = 0
    private lateinit var viewModel: JRMaterialViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the host context's ViewModelStore rather than to this fragment, so the view
        // model outlives this fragment's own store.
        viewModel = ViewModelProvider(mBaseContext as ViewModelStoreOwner)[JRMaterialViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(PARAM_TYPE, 0)
            mSelectedType = it.getInt(PARAM_SELECT_TYPE, 0)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentJrMaterialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (isToSearch){
            isToSearch = false
            // The bounds check covers a resume that happens before any tabs have been built.
            if (tabPosition >= 0 && tabPosition < mFragmentList.size) {
                val fragment =
                        mFragmentList[tabPosition] as JrMaterialSelectFragment
                fragment.resetSelectedMaterialNum(true)
            }
        }
    }

    override fun initView() {
        // 获取二级分类列表数据 以及 对应 TabLayout 视图
        viewModel.getMaterialType()
    }

    override fun initObserver() {
        viewModel.materialTypes.observe(this){ typeValueList ->
            if (typeValueList != null && typeValueList.isNotEmpty()) {
                // The index given to each page becomes the tabIndex that
                // updateSelectedNumber(position) later uses to find that page again.
                typeValueList.forEachIndexed { index, typeValueData ->
                    mTabList.add(typeValueData.text ?: "")
                    mFragmentList.add(
                        JrMaterialSelectFragment.create(
                            0,
                            null,
                            mSelectedType, true,
                            false,
                            false,
                            typeValueData.value,
                            index,
                            mMediaListener
                        )
                    )
                }

                // Keeping every page alive lets select_number updates reach pages that are not
                // next to the visible one.
                binding.vpSelectMedia.offscreenPageLimit = mFragmentList.size
                binding.vpSelectMedia.adapter =
                    CommonFragmentAdapter(childFragmentManager, mFragmentList)
                binding.stlSelectMedia.setViewPager(binding.vpSelectMedia, mTabList)

                binding.vpSelectMedia.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        tabPosition = position
                        val fragment =
                            mFragmentList[position] as JrMaterialSelectFragment
                        // Refreshes the newly shown page's numbers, because selections made on
                        // other tabs can shift positions in the shared list.
                        fragment.resetSelectedMaterialNum(false)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }
        }


    }

    override fun initListener() {
        setOnClickListener(binding.llSearch) {
            if (it == binding.llSearch) {
                // 点击搜索
                isToSearch = true
                if (mBaseContext is JRMaterialActivity) {
                    (mBaseContext as JRMaterialActivity).setMaterialSearchVisible(true)
                }
            }
        }
    }

    /** ------------------------------------------- 素材库选择的 ------------------------------------------- */

    /**
     * 底部图片数量选择的就直接重置，
     * 或者用户点击其它标签，也需要重新重置
     */
    fun resetSelectedMaterialNum() {
        if (mFragmentList.size > 0) {
            val fragment =
                mFragmentList[tabPosition] as JrMaterialSelectFragment
            fragment.resetSelectedMaterialNum(false)
        }
    }

    fun dealMaterialSelected(materialData: MediaData, isBottomDelete: Boolean = false) {
        // 非替换模式且已有选中素材时，按多选逻辑处理；否则只保留当前素材
        if (mSelectedType != 1 && MaterialUtils.mSelectedMaterialList.size != 0) {
            // Matching uses either the same MediaData id or the same materialId from the tag, so
            // two MediaData objects for one material match even when their ids differ.
            val materialId = getMediaTag(materialData.getTag())?.materialId ?: ""
            var changeMaterialId: String
            MaterialUtils.mSelectedMaterialList.forEachIndexed { index, mediaData ->
                changeMaterialId = getMediaTag(mediaData.getTag())?.materialId ?: ""
                // 改变之前质地所选择的素材 后更新下标
                val materialIndex = mediaData.id == materialData.id || materialId == changeMaterialId
                // A match that is still selected does not stop the loop; the loop finishes and the
                // material is then appended below.
                if (materialIndex) {
                    mediaData.isState = materialData.isState

                    if (!mediaData.isState) {
                        if (mediaData.tag is Array<*>) {
                            val tags = mediaData.tag as Array<MediaTag>
                            // Writes the incoming tag into the stored item before removal, so
                            // updateSelectedNumber receives the tag of the item just deselected.
                            tags[0] = getMediaTag(materialData.getTag())
                            mediaData.tag = tags
                        } else {
                            mediaData.tag = materialData.getTag()
                        }
                        // Example: with the list [A, B, C], deselecting B removes index 1 and
                        // leaves [A, C]; numbers are then re-sent from index 1, so C changes from
                        // 3 to 2.
                        MaterialUtils.instance.removeSelectedMaterial(index)
                        updateSelectedNumber(index, mediaData, true)
                        if (isBottomDelete && mBaseContext is JRMaterialActivity) {
                            val curActivity = mBaseContext as JRMaterialActivity
                            if (!curActivity.isSearchPageIsVisible && curActivity.isVisibleMaterialLib) {
                                val fragment =
                                    mFragmentList[tabPosition] as JrMaterialSelectFragment
                                fragment.resetSelectedMaterialNum(false)
                            }
                        }
                        // forEachIndexed is inline, so this return exits dealMaterialSelected and
                        // the loop never continues over the shortened list.
                        return
                    }
                }
            }
            // getMaterialWidthTag always returns a value, so the empty MediaData fallback is not
            // reached; the stored item carries a one-element tag array.
            val data = getMaterialWidthTag(materialData) ?: MediaData()
            MaterialUtils.instance.addSelectedMaterial(data)
            // Only the new last position needs a number, so the loop in updateSelectedNumber runs
            // once, using this item's tag.
            updateSelectedNumber(MaterialUtils.mSelectedMaterialList.size - 1, data, false)

        } else {
            MaterialUtils.instance.clearSelectedMaterialList()
            val materialWidthTag = getMaterialWidthTag(materialData) ?: MediaData()
            MaterialUtils.instance.addSelectedMaterial(materialWidthTag)
            updateSelectedNumber(0, materialWidthTag, false)
        }
    }

    /**
     * 加载新的素材后更新所有列表选中的素材按钮序号值
     *
     * @param startIndex        更新起始下标
     * @param useSelectListTag  是否使用已选列表的tag，可避免因 修改其他质地已选项时会影响到已选列表的数据项 导致已选列表Tag没被更新
     */
    private fun updateSelectedNumber(
        startIndex: Int,
        mediaData: MediaData,
        useSelectListTag: Boolean,
    ) {
        // With useSelectListTag false this single tag is used for every index; both callers that
        // pass false give the last index, so there is only one iteration.
        var mediaTag: MediaTag = getMediaTag(mediaData.getTag())
        logW("updateSelectedNumber startIndex：" + startIndex + "     mSelectedMaterialList.size: " + MaterialUtils.mSelectedMaterialList.size)

        // Posts one event per position from startIndex to the end of the list; an empty range
        // posts nothing.
        for (i in startIndex until MaterialUtils.mSelectedMaterialList.size) {
            if (useSelectListTag) {
                mediaTag = getMediaTag((MaterialUtils.mSelectedMaterialList[i] as MediaData).getTag())
            }
            // 发送EventBus消息到对应的FragmentLayout的Fragment上，同步选择按钮数字
            EventData().apply {
                action = "action.material.update.select_number"
                // The tag's material type decides which JRMaterialFragment instance reacts,
                // through the type check in onMessageEvent.
                type = mediaTag.materialType.toString()
                position = i
                EventBus.getDefault().post(this)
            }
        }
    }

    /**
     * Accepts a MediaTag or an array whose first element is the MediaTag; any other tag type makes
     * the cast throw ClassCastException.
     */
    private fun getMediaTag(tag: Any): MediaTag {
        val mediaTag: MediaTag
        if (tag is Array<*>) {
            mediaTag = (tag as Array<MediaTag>)[0]
        } else {
            mediaTag = tag as MediaTag
        }
        return mediaTag
    }

    /**
     * EventBus消息是一次性的，这里接受到的不能保证是重新还没有执行，所以这里需要从 选中列表中尝试获取对应值
     * @param position 对应于选中列表中的下标，可避免从选中列表中获取时，因 修改其他质地已选项时会影响到已选列表的数据项 导致已选列表Tag没被更新
     *
     */
    private fun updateSelectedNumber(position: Int) {
        val mediaTag: MediaTag =
            getMediaTag((MaterialUtils.mSelectedMaterialList[position] as MediaData).getTag())
        // A tabIndex outside the built pages is ignored. A position past the end of the selection
        // list throws, and onMessageEvent catches the exception.
        if (mediaTag.tabIndex >= 0 && mediaTag.tabIndex < mFragmentList.size) {
            val fragment = mFragmentList[mediaTag.tabIndex] as JrMaterialSelectFragment
            // Positions are 0-based in the list but shown 1-based, so position 1 is displayed as
            // 2.
            fragment.updateSelectedNumber(mediaTag.index, position + 1)
        }
    }

    private fun getMaterialWidthTag(materialData: MediaData): MediaData? {
        val tags = arrayOfNulls<MediaTag>(1)
        // The tag must be a plain MediaTag here; an array tag makes this cast throw.
        val tag = materialData.getTag() as MediaTag
        // Types 0, 1 and 2 are stored in the single slot; any other type leaves the slot null.
        when (tag.type) {
            0 -> tags[0] = tag
            1 -> tags[0] = tag
            2 -> tags[0] = tag
        }
        val data = materialData.copy()
        data.tag = tags
        return data
    }

    /**
     * 选择预览的素材时，使做出的更改与底部的选中的素材按钮生效
     */
    private val mMediaListener: JrMaterialSelectFragment.MediaChangeListener = object : JrMaterialSelectFragment.MediaChangeListener {

        override fun onNewMediaChange(mediaData: MediaData): Boolean {
            // The result stays true when the select type is neither 0 nor 1, or when the host is
            // not a JRMaterialActivity.
            var res = true

            if (MaterialUtils.instance.getMaterialSelectType() == 0) {
                // 单选直接处理加和减的逻辑
                dealMaterialSelected(mediaData)
                sendEventMessage("action.material.media.change")
            } else if (MaterialUtils.instance.getMaterialSelectType() == 1) {
                // 多选模式下回调给具体Activity处理，mediaData返回值为是否处理成功，处理成功则处理逻辑
                val curActivity = mBaseContext
                if (curActivity is JRMaterialActivity) {
                    res = curActivity.onMediaChange(mediaData)
                    // Only a successful removal reaches dealMaterialSelected here; additions the
                    // activity accepts are not added to the shared list by this method.
                    if (res && !mediaData.isState) {
                        // success && 减 --->  删除底部按钮
                        // success && 加 --->  上面预览就进行处理，    进行 加的操作。要跟正常的素材选择逻辑一样，不能进行 顶部 更新对应图片加的操作，比如 背景
                        dealMaterialSelected(mediaData)
                    }
                }
            }
            return res
        }

        override fun onMediaChange(mediaData: MediaData) {

            logW("onChangeMediaDownloadState onMediaChange: " + mediaData.position.toString())
            dealMaterialSelected(mediaData)
            sendEventMessage("action.material.media.change")

        }

        override fun onMediaPreView(previewData: MediaData) {
            // 快速点击则认为无效
            if (Utils.isFastClick()) {
                return
            }
            // 在顶部已经处于预览页面了，就不重复跳转了
            if (AppManager.getInstance().isTopActivity(MaterialPreviewActivity::class.java)) {
                return
            }
            val extras = Bundle()
            var materialMaxNum = 0
            // In replacement mode the preview is set to position 1 and allows one selection only
            // if the item is already selected; otherwise the limit is the current selection count.
            if (mSelectedType == 1) {
                previewData.position = 1
                // 预览时，需要对 选中按钮处理
                if (previewData.isState) {
                    materialMaxNum = 1
                }
            } else {
                materialMaxNum = MaterialUtils.mSelectedMaterialList?.size ?: 0
            }

            extras.putInt("media.maxNum", materialMaxNum)

            extras.putParcelable("media.data", previewData)
            val tag = previewData.getTag() as MediaTag
            extras.putParcelable("media.tag", tag)

            val intent = Intent(mBaseContext, MaterialPreviewActivity::class.java)
            intent.putExtras(extras)
            // Request code 11; the result arrives in onActivityResult below, which passes it to
            // the current page.
            startActivityForResult(intent, 11)
        }

        override fun onChangeMediaDownloadState(item: MediaSection?, index: Int) {
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 处理预览界面传回的选中逻辑
        if (mFragmentList != null && tabPosition < mFragmentList.size) {
            // Forwarded to the page at tabPosition, because the visible page is the one that
            // opened the preview.
            mFragmentList[tabPosition].onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        try {
            // 点击不同质地下的 素材按钮，EventBus消息更新到对应的FragmentLayout上
            if (messageEvent.action == "action.material.update.select_number") {
                val type = messageEvent.type
                // type!! and toInt throw on a missing or non-numeric type; the surrounding catch
                // also swallows those errors along with index errors.
                if (type!!.toInt() == this.type){
                    updateSelectedNumber(messageEvent.position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(type: Int, param2: String, selectedType: Int) =
            JRMaterialFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_TYPE, type)
                    putInt(PARAM_SELECT_TYPE, selectedType)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
