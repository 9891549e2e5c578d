/*
 * Hosts the picker tabs in a ViewPager2 and a bottom bar of picks. The selection itself lives in
 * MaterialUtils' shared state, not in the activity. initView first resets and configures
 * MaterialUtils, then creates the tabs and draws the bar. After that, the bar is redrawn on the
 * two EventBus material actions and after every template slot change. In template mode, picks go
 * into numbered slots in modelSelectedMaterialMap through onMediaChange. Otherwise
 * mSelectedMaterialList is used. gotoNext reads whichever of the two applies and either opens the
 * next screen or returns a result.
 */
package com.cyvavo.modules.other.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.MeidaClip
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setBold
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.utils.MaterialUtils
import com.jr.libbase.utils.constant.ActionKeys
import com.lxj.xpopup.XPopup
import com.cyvavo.R
import com.cyvavo.adapter.album.MaterialSelectedAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityJrmaterialBinding
import com.cyvavo.dialog.AlbumFilterPop
import com.cyvavo.modules.other.viewmodel.JRMaterialViewModel
import com.cyvavo.services.JRTemplateModel
import com.cyvavo.services.VideoService
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaTag
import com.veltatix.base.utils.GsonUtils
import com.veltatix.base.utils.Utils
import com.veltatix.myvideo.fragment.JrMaterialSelectFragment

/**
 * The media picker (route jRMaterial): local album, shared materials (shareId) and the network
 * material library, with a search page over the library. What it does with the selection
 * depends on the caller: a template (template_json) fills the template's slots and opens the
 * cut-same editor; one-key piece (selected.type 4) opens the template pieces; selected.type 0
 * opens the free editor; selected.type 3 replaces one clip and returns it as JSON with the length
 * of the slot it fills (minDuration); any other type returns the selected list ("bundle.data") to
 * the caller.
 */
class JRMaterialActivity : BaseActivity(), JRMaterialSearchView.MaterialSearchListener {

    /**
     * This is only passed on, to the free editor when mSelectedType is 0.
     */
    @JvmField
    var isNavigationSimple: Boolean = false

    @JvmField
    var mFromPage: Int = 0

    /**
     * Also copied into MaterialUtils.mSelectedType and passed to every tab. It decides which
     * single go-on button the bar shows.
     */
    @JvmField
    var mSelectedType: Int = 0

    /**
     * Only a positive value overrides MaterialUtils' limit, and in template mode the slot count
     * overrides it again.
     */
    @JvmField
    var selectedMaxNum: Int = 0

    /**
     * Passed through unchanged to the free editor.
     */
    @JvmField
    var draftType: String = ""

    /**
     * A non-empty value adds the shared-materials tab at index 1. It is also forwarded to every
     * next screen.
     */
    @JvmField
    var shareId: String = ""

    /**
     * This is parsed once in initView, and a non-empty value switches the whole activity into
     * template mode.
     */
    @JvmField
    var templateJson: String = ""

    /**
     * -1 means no length was asked for. This value is in the same unit as a clip's duration times
     * 1000, because gotoNext uses either one as the clip length.
     */
    @JvmField
    var minDuration: Long = -1

    private lateinit var binding: ActivityJrmaterialBinding
    private lateinit var viewModel: JRMaterialViewModel
    private lateinit var selectedAdapter: MaterialSelectedAdapter
    private lateinit var pieceAdapter: MaterialSelectedAdapter

    /** Tab order: local album, shared materials (only with a shareId), material library. */
    private val mFragmentList = ArrayList<Fragment>()
    /**
     * This is non-null only in template mode, and onMediaChange, refreshSelected and gotoNext
     * branch on it first.
     */
    private var templateModel: JRTemplateModel? = null

    /**
     * onBackPressed reads this flag, so back closes the search page before it closes the activity.
     */
    var isSearchPageIsVisible = false
    /**
     * Set by changeTab, and true while the last tab, the material library, is shown.
     */
    var isVisibleMaterialLib = false

    override fun onContentCreate(savedInstanceState: Bundle?) {
        binding = ActivityJrmaterialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[JRMaterialViewModel::class.java]
    }

    override fun initObserver() {
        viewModel.materialNetworkArr.observe(this) {
            // Null (a failed request) on a later page stops the search footer and steps its page
            // back, so the next load-more asks for it again.
            if (it == null && binding.jrMaterialSearch.page > 1) {
                binding.jrMaterialSearch.page--
                binding.jrMaterialSearch.textSearchAdapter.loadMoreModule.loadMoreFail()
            }
            it?.let { data -> binding.jrMaterialSearch.setMaterialData(data) }
        }
    }

    override fun initView() {
        setImmersionBar(R.color.black_2)
        val utils = MaterialUtils.instance
        utils.initMaterial()
        MaterialUtils.mSelectedType = mSelectedType
        if (selectedMaxNum > 0) {
            utils.setMaxNum(selectedMaxNum)
        }
        if (minDuration > 0) {
            utils.setMinDuration(minDuration)
        }
        if (templateJson.isNotEmpty()) {
            templateModel = GsonUtils.fromJson(templateJson, JRTemplateModel::class.java)
        }
        // Settings apply in order, so a template's slot count replaces selectedMaxNum. For
        // example, selectedMaxNum 9 with 3 slots leaves the limit at 3.
        templateModel?.let {
            utils.setMaterialSelectType(MaterialUtils.MATERIAL_SELECT_MODEL)
            utils.setMaxNum(it.resourceList.size)
        }

        // Tab order fixes the indexes: 0 is local, 1 is shared only when shareId is set, and the
        // library is last. The library is therefore index 1 or 2, which is why library checks use
        // mFragmentList.size - 1.
        mFragmentList.add(JRLocalMaterialFragment.newInstance(0, mSelectedType, ""))
        if (shareId.isNotEmpty()) {
            mFragmentList.add(JRLocalMaterialFragment.newInstance(1, mSelectedType, shareId))
        } else {
            binding.tvHouseMaterial.gone()
        }
        mFragmentList.add(JRMaterialFragment.newInstance(2, "", mSelectedType))
        // Swiping is off, so only the tab buttons change pages. The offscreen limit equals the tab
        // count, so every page stays created and keeps its state.
        binding.vpSelectMedia.isUserInputEnabled = false
        binding.vpSelectMedia.offscreenPageLimit = mFragmentList.size
        binding.vpSelectMedia.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = mFragmentList.size
            // The stored instances are returned, so the fragments that changeTab and takeBack call
            // are the ones shown.
            override fun createFragment(position: Int): Fragment = mFragmentList[position]
        }

        selectedAdapter = MaterialSelectedAdapter(R.layout.item_material_piece_selected)
        binding.rvSelectedList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSelectedList.adapter = selectedAdapter
        // A pick's delete takes it back.
        selectedAdapter.addChildClickViewIds(R.id.iv_delete)
        selectedAdapter.setOnItemChildClickListener { _, _, position -> takeBack(selectedAdapter.data[position].apply { isState = false }) }
        pieceAdapter = MaterialSelectedAdapter(R.layout.item_material_piece_selected)
        binding.rvSelectedPiece.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSelectedPiece.adapter = pieceAdapter
        // A template slot's delete frees the slot as a second tap on the pick does, then takes the pick back.
        pieceAdapter.addChildClickViewIds(R.id.iv_delete)
        // onMediaChange returns true outside template mode and after freeing a slot, and then
        // takeBack runs. It returns false when a slot could not be filled, and then the pick
        // stays.
        pieceAdapter.setOnItemChildClickListener { _, _, position -> pieceAdapter.data[position].let { if (onMediaChange(it)) takeBack(it) } }

        binding.jrMaterialSearch.setMaterialSearchListener(this)
        // The page starts with search hidden and the local tab shown, and the bar is drawn from
        // whatever MaterialUtils already holds.
        setMaterialSearchVisible(false)
        changeTab(0)
        refreshSelected()
    }

    override fun initListener() {
        setOnClickListener(
            binding.ivBack, binding.tvLocalAlbum, binding.tvHouseMaterial, binding.tvLibMaterial,
            binding.ivLocalAlbumFilter, binding.tvNext, binding.tvStartEdit, binding.tvToPiece
        ) {
            when (it) {
                binding.ivBack -> finish()
                binding.tvLocalAlbum -> changeTab(0)
                binding.tvHouseMaterial -> changeTab(1)
                // The last tab is index 1 or 2 depending on shareId.
                binding.tvLibMaterial -> changeTab(mFragmentList.size - 1)
                binding.ivLocalAlbumFilter -> showAlbumFilter()
                else -> if (!Utils.isFastClick()) gotoNext()
            }
        }
    }

    private fun changeTab(position: Int) {
        binding.vpSelectMedia.setCurrentItem(position, false)
        // Without a shared tab, position 1 is the library, so the shared tab's style also checks
        // !isVisibleMaterialLib.
        isVisibleMaterialLib = position == mFragmentList.size - 1
        binding.tvLocalAlbum.setBold(position == 0)
        binding.tvLocalAlbum.alpha = if (position == 0) 1f else 0.6f
        binding.tvHouseMaterial.setBold(position == 1 && !isVisibleMaterialLib)
        binding.tvHouseMaterial.alpha = if (position == 1 && !isVisibleMaterialLib) 1f else 0.6f
        binding.tvLibMaterial.setBold(isVisibleMaterialLib)
        binding.tvLibMaterial.alpha = if (isVisibleMaterialLib) 1f else 0.6f
        // The album filter button shows only on the local tab.
        binding.ivLocalAlbumFilter.visibility = if (position == 0) View.VISIBLE else View.GONE
        // resetSelectedMaterialNum is called on the library page each time that page is entered,
        // but only once the fragment is added.
        if (isVisibleMaterialLib) {
            (mFragmentList.last() as? JRMaterialFragment)?.takeIf { it.isAdded }?.resetSelectedMaterialNum()
        }
    }

    /** Picks a local album; the local grids reload with that album's media. */
    private fun showAlbumFilter() {
        // The popup is anchored to the top bar. The local tab's title changes to the chosen
        // album's name.
        XPopup.Builder(this)
            .atView(binding.llTopBar)
            .asCustom(AlbumFilterPop(this) { folder ->
                MaterialUtils.instance.setCurrentAlbumName(folder.name)
                binding.tvLocalAlbum.text = folder.name
                sendEventMessage("action.photo.album.filter", folder.name)
            })
            .show()
    }

    fun setMaterialSearchVisible(visible: Boolean) {
        isSearchPageIsVisible = visible
        if (visible) {
            binding.jrMaterialSearch.visible()
            binding.vpSelectMedia.gone()
            binding.jrMaterialSearch.showKeyboard()
        } else {
            binding.jrMaterialSearch.gone()
            // On hiding, the search view's state is reset before the pager returns, and the
            // library page gets the same reset as when it is entered.
            binding.jrMaterialSearch.resetStatus()
            binding.vpSelectMedia.visible()
            (mFragmentList.last() as? JRMaterialFragment)?.takeIf { it.isAdded }?.resetSelectedMaterialNum()
        }
    }

    override fun setMaterialSearchPageVisible(isVisible: Boolean) {
        setMaterialSearchVisible(isVisible)
    }

    override fun getMaterialSearchData(params: HashMap<String, Any>) {
        // Results come back through materialNetworkArr, which initObserver watches.
        viewModel.getMaterialNetworkData(params)
    }

    /** Takes a pick back on the page it came from (its tag's source, a grid item's own tag or a pick's per-tab array): the library, or the local or shared page. */
    private fun takeBack(data: MediaData) {
        // The tag may be a MediaTag, or an array whose first element is one. If no MediaTag is
        // found, the source is 0, the local page.
        val source = (((data.tag as? Array<*>)?.firstOrNull() ?: data.tag) as? MediaTag)?.materialType ?: 0
        // Source 2 maps to the last tab rather than to index 2, because without a shared tab the
        // library sits at index 1.
        when (val page = if (source == 2) mFragmentList.last() else mFragmentList[source]) {
            is JRMaterialFragment -> page.dealMaterialSelected(data, isBottomDelete = true)
            is JRLocalMaterialFragment -> page.dealMaterialSelected(data)
        }
    }

    /**
     * Template mode: a tap on an unselected item puts it into the first free slot (refused when
     * every slot is taken or the item is shorter than the slot); a tap on a selected item frees its
     * slot, and the page it was picked on takes it out of the selected list.
     */
    fun onMediaChange(mediaData: MediaData): Boolean {
        // Outside template mode no slots are tracked, and true lets the caller go on.
        val model = templateModel ?: return true
        val slots = MaterialUtils.modelSelectedMaterialMap
        if (mediaData.isState) {
            // The slot is found by path, so the slot holding the same file is freed and its index
            // opens for the next pick.
            slots.entries.firstOrNull { it.value.path == mediaData.path }?.let { slots.remove(it.key) }
            mediaData.isState = false
            mediaData.position = -1
            // Grids in every fragment manager are redrawn, so the freed item loses its mark.
            notifyMediaGrids(supportFragmentManager)
        } else {
            // The lowest free index is filled. For example, with slots 0 and 2 of 3 taken, the
            // next pick goes to slot 1.
            val free = model.resourceList.indices.firstOrNull { !slots.containsKey(it) }
            if (free == null) {
                MaterialUtils.instance.showToastMaxResource()
                return false
            }
            val slot = model.resourceList[free]
            // Type 2 skips the length check. For example, a duration of 3, times 1000, gives 3000,
            // which is refused for a slot with trimIn 0 and trimOut 5000.
            if (mediaData.type != 2 && mediaData.duration * 1000 < slot.trimOut - slot.trimIn) {
                "视频时长较短".showToast()
                return false
            }
            slots[free] = mediaData
        }
        // Next becomes enabled only when every slot is filled, for example 3 of 3, and it is
        // disabled again as soon as one slot is freed.
        MaterialUtils.instance.setModelNextEnable(slots.size == model.resourceList.size)
        refreshSelected()
        return true
    }

    private fun notifyMediaGrids(manager: FragmentManager) {
        // This recurses through each added fragment's child manager, so grids nested inside the
        // tab fragments are reached as well.
        manager.fragments.forEach {
            if (it is JrMaterialSelectFragment && it.isAdded) {
                it.onNotifyItemAll()
            }
            if (it.isAdded) {
                notifyMediaGrids(it.childFragmentManager)
            }
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.action) {
            // Only these two actions redraw the bar, and other actions only reach the base
            // handler.
            ActionKeys.ACTION_MATERIAL_ADD_OR_DELETE, ActionKeys.ACTION_MATERIAL_MEDIA_CHANGE -> refreshSelected()
        }
    }

    /** The bottom bar: the picked media (or the template's slots) and the button to go on. */
    private fun refreshSelected() {
        val model = templateModel
        if (model != null) {
            // Each slot shows its pick, or a type -1 placeholder whose duration is the slot's trim
            // length. For example, trimIn 1000 and trimOut 4000 gives 3000.
            val slots = model.resourceList.mapIndexed { index, resource ->
                MaterialUtils.modelSelectedMaterialMap[index] ?: MediaData().apply {
                    type = -1
                    duration = resource.trimOut - resource.trimIn
                }
            }
            pieceAdapter.setList(slots)
            binding.rvSelectedPiece.visible()
            binding.rvSelectedList.gone()
            binding.llMediaSelected.visible()
            // The count is filled slots over total slots, for example 2/3.
            binding.tvSelectedNum.text = "${MaterialUtils.modelSelectedMaterialMap.size}/${model.resourceList.size}"
            binding.tvNext.visible()
            binding.tvNext.isEnabled = MaterialUtils.instance.getModelNextEnable()
            binding.tvStartEdit.gone()
            binding.tvToPiece.gone()
            return
        }
        val list = MaterialUtils.mSelectedMaterialList
        // The adapter gets a copy, so later changes to the shared list appear only on the next
        // refresh.
        selectedAdapter.setList(ArrayList(list))
        binding.rvSelectedPiece.gone()
        binding.rvSelectedList.visible()
        binding.tvSelectedNum.text = "${list.size}/${MaterialUtils.instance.getMaxNum()}"
        // With nothing picked, the bar and all three buttons hide. Otherwise exactly one button
        // shows: to-piece for type 4, start-edit for type 0, and Next for any other type.
        val show = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.llMediaSelected.visibility = show
        binding.tvToPiece.visibility = if (mSelectedType == 4) show else View.GONE
        binding.tvStartEdit.visibility = if (mSelectedType == 0) show else View.GONE
        binding.tvNext.visibility = if (mSelectedType != 4 && mSelectedType != 0) show else View.GONE
    }

    private fun gotoNext() {
        val model = templateModel
        if (model != null) {
            // The check is repeated here, so a tap while slots are empty only shows the
            // max-resource toast.
            if (!MaterialUtils.instance.getModelNextEnable()) {
                MaterialUtils.instance.showToastMaxResource()
                return
            }
            // Slots are read in index order, so the editor gets the picks in the template's order,
            // not the order they were picked. mapNotNull drops unfilled slots.
            val list = ArrayList(model.resourceList.indices.mapNotNull { MaterialUtils.modelSelectedMaterialMap[it] })
            VideoService.init()
            VideoService.instance.addVideoTemplate(list, model)
            // The targets are named by class string, so a name that matches no activity fails only
            // at run time, when startActivity is called.
            startActivity(Intent().setClassName(this, "com.cyvavo.modules.template.JrCutSameEditorActivity").apply {
                putExtra("from_page", 4)
                putExtra("shareId", shareId)
            })
            finish()
            return
        }
        val list = ArrayList(MaterialUtils.mSelectedMaterialList)
        // An empty selection does nothing and leaves the picker open.
        if (list.isEmpty()) {
            return
        }
        when (mSelectedType) {
            4 -> startActivity(Intent().setClassName(this, "com.cyvavo.modules.template.TemplatePieceActivity").apply {
                putParcelableArrayListExtra("bundle.data", list)
                putExtra("shareId", shareId)
            })
            0 -> startActivity(Intent().setClassName(this, "com.veltatix.myvideo.activity.DraftEditActivity").apply {
                putExtra("from_page", 1)
                putParcelableArrayListExtra("bundle.data", list)
                putExtra("isNavigationSimple", isNavigationSimple)
                putExtra("draftType", draftType)
                putExtra("shareId", shareId)
            })
            // The replacement fills the slot it replaces: the length asked for (minDuration), else the whole file.
            3 -> setResult(Activity.RESULT_OK, Intent().putExtra("bundle.data", GsonUtils.toJson(
                MeidaClip(list[0].path, if (minDuration > 0) minDuration else list[0].duration * 1000))))
            else -> setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("bundle.data", list))
        }
        // Every path that gets here closes the picker. For types 3 and above this hands the result
        // set just before back to the caller.
        finish()
    }

    override fun onBackPressed() {
        // Back first closes the search and returns to the tabs as they were left.
        if (isSearchPageIsVisible) {
            setMaterialSearchVisible(false)
        } else {
            finish()
        }
    }
}
