package com.cyvavo.modules.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.adapter.CustomMenuAdapter
import com.cyvavo.adapter.design.TemplateListAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeDesignBinding
import com.cyvavo.entity.design.MenuData
import com.cyvavo.modules.design.childFragment.DesignVideoFragment
import com.cyvavo.modules.push.MsgActivity
import com.cyvavo.modules.push.pushRouter
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setVisible
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.PushApi
import com.jr.libbase.network.apiCall
import com.jr.libbase.network.getTemplateList
import com.jr.libbase.services.RouterService
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlinx.coroutines.launch

/**
 * Tab 0, the creation home: the banner (its links through pushRouter), the message centre, the
 * shortcuts and tool menu (each handed to MainActivity as an event), the word tools, the take-same
 * video templates, and the drafts / published works pages below, with the drafts' manage mode.
 */
class HomeDesignFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeDesignBinding
    private val templateAdapter = TemplateListAdapter(R.layout.item_template_list)
    private val menuAdapter = CustomMenuAdapter(R.layout.item_custom_menu)
    private val videoFragments by lazy {
        listOf(
            DesignVideoFragment.newInstance(DesignVideoFragment.STATUS_DRAFT),
            DesignVideoFragment.newInstance(DesignVideoFragment.STATUS_WORK)
        )
    }

    /** The tools of the menu row and the MainActivity event each sends. */
    private val menuActions = listOf(
        Triple(R.string.home_menu_ai_creation, R.mipmap.home_menu_ai_creation, "action.ai.creation"),
        Triple(R.string.home_menu_tray, R.mipmap.home_menu_tray, "action.tray"),
        Triple(R.string.home_menu_word_piece, R.mipmap.home_menu_word_piece, "action.word.piece"),
        Triple(R.string.home_menu_free_crop, R.mipmap.home_menu_free_crop, "action.free.crop"),
        Triple(R.string.home_menu_to_create, R.mipmap.home_menu_to_create, "action.to.create")
    )

    /** Drafts are being picked for deletion. */
    private var manageMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeDesignBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    /** Coming back from the message centre or the login page, the dot follows the unread count. */
    override fun onResume() {
        super.onResume()
        loadUnread()
    }

    override fun initView() {
        binding.rvTakeSame.layoutManager = GridLayoutManager(context, 2)
        binding.rvTakeSame.adapter = templateAdapter
        binding.includeHeader.rvMenu.adapter = menuAdapter
        menuAdapter.setList(menuActions.map { MenuData(getString(it.first), it.second) })
        binding.vpVideo.viewPager2.run {
            offscreenPageLimit = videoFragments.size
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount() = videoFragments.size

                override fun createFragment(position: Int): Fragment = videoFragments[position]
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTab(listOf(binding.tvDraft, binding.tvWorks), position)
                    binding.llDraftTab.setVisible(position == 0)
                    if (position != 0) setManageMode(false)
                }
            })
        }
    }

    override fun initListener() {
        val header = binding.includeHeader
        binding.includeTitle.llCreate.setOnClickListener { sendEventMessage("action.to.teleprompter") }
        header.llCreate.setOnClickListener { sendEventMessage("action.to.create") }
        header.llKeyPiece.setOnClickListener { sendEventMessage("action.a.key.piece") }
        header.rlMsg.setOnClickListener {
            if (isLogin()) RouterService.goToPage(mBaseContext, MsgActivity::class.java) else goLoginPage(mBaseContext)
        }
        header.llMoreModel.setOnClickListener { RouterService.goToPage(mBaseContext, TemplateListActivity::class.java) }
        header.rlWordDetection.setOnClickListener { RouterService.goToPage(mBaseContext, WordDetectionActivity::class.java) }
        header.rlTextExtraction.setOnClickListener { RouterService.goToPage(mBaseContext, VideoExtractionPickActivity::class.java) }
        menuAdapter.setOnItemClickListener { _, _, position -> sendEventMessage(menuActions[position].third) }
        binding.tvDraft.setOnClickListener { binding.vpVideo.viewPager2.currentItem = 0 }
        binding.tvWorks.setOnClickListener { binding.vpVideo.viewPager2.currentItem = 1 }
        val draftTabs = listOf(binding.tvFree, binding.tvTemplate, binding.tvWord, binding.tvText)
        val draftTypes = listOf(DesignVideoFragment.DRAFT_FREE, DesignVideoFragment.DRAFT_TEMPLATE, DesignVideoFragment.DRAFT_WORD, DesignVideoFragment.DRAFT_WORD)
        draftTabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                setManageMode(false)
                selectTab(draftTabs, index)
                videoFragments[0].setDraftType(draftTypes[index])
            }
        }
        binding.llEditManager.setOnClickListener { setManageMode(!manageMode) }
        binding.ivIcon.setOnClickListener { (activity as? MainActivity)?.triggerDrawer() }
        templateAdapter.setOnItemClickListener { _, _, position ->
            sendEventMessage("action.model.preview", templateAdapter.getItem(position))
        }
        binding.srlRefresh.setOnRefreshListener {
            loadData()
            videoFragments.forEach { it.refreshListData() }
        }
    }

    /** The chosen tab reads white, the others gray. */
    private fun selectTab(tabs: List<TextView>, selected: Int) = tabs.forEachIndexed { index, tab ->
        tab.setTextColor(ColorUtils.getColor(if (index == selected) R.color.white else R.color.gray_999))
    }

    /** Opens or closes the drafts' manage mode: drafts are picked, and MainActivity's delete bar deletes them. */
    private fun setManageMode(on: Boolean) {
        if (manageMode == on) return
        manageMode = on
        videoFragments[0].draftOpenSelect(on)
        showManageLabel()
        sendEventMessage("action.is.show.draft.delete", on)
    }

    private fun showManageLabel() = binding.llEditManager.findViewById<TextView>(R.id.tv_edit_manager)
        .setText(if (manageMode) R.string.home_edit_manager_done else R.string.home_edit_manager)

    override fun onMessageEvent(messageEvent: EventData) {
        when (messageEvent.action) {
            // The drafts page closes the manage mode itself once the picked drafts are deleted.
            "action.is.show.draft.delete" -> if (messageEvent.message == false && manageMode) {
                manageMode = false
                showManageLabel()
            }
            "action.draft.hide.delete" -> setManageMode(false)
            "action.app.login.out" -> binding.includeHeader.ivRedMsg.setVisible(false)
            // True when the shown drafts tab is empty: there is nothing to manage.
            "action.draft.manage_style" -> {
                val empty = messageEvent.message == true
                if (empty) setManageMode(false)
                binding.llEditManager.isEnabled = !empty
                binding.llEditManager.alpha = if (empty) 0.4f else 1f
            }
        }
    }

    private fun loadData() {
        val retrofit = RetrofitWrapper.retrofitInstance
        lifecycleScope.launch {
            val banners = apiCall { retrofit.create(DesignApi::class.java).getBanner(1) }.data.orEmpty()
            binding.includeHeader.banner.setAdapter(object : BannerImageAdapter<DesignApi.BannerData>(banners) {
                override fun onBindView(holder: BannerImageHolder, data: DesignApi.BannerData, position: Int, size: Int) {
                    holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(holder.imageView).load(data.coverUrl).into(holder.imageView)
                }
            })
            binding.includeHeader.banner.setOnBannerListener { data, _ ->
                pushRouter((data as? DesignApi.BannerData)?.linkUrl.orEmpty(), activity as? BaseActivity)
            }
            // The take-same row lists video templates (type 1); cover templates have their own list.
            val templates = getTemplateList(false, retrofit, hashMapOf("page" to 1, "size" to 10, "type" to 1))
            templateAdapter.setList(templates.data?.data.orEmpty())
            binding.srlRefresh.finishRefresh()
            loadUnread()
        }
    }

    /** The message centre's dot: shown while the logged-in user has unread messages. */
    private fun loadUnread() {
        if (!isLogin()) return binding.includeHeader.ivRedMsg.setVisible(false)
        lifecycleScope.launch {
            val unread = apiCall { RetrofitWrapper.retrofitInstance.create(PushApi::class.java).getUnReadMessageNumber() }
            binding.includeHeader.ivRedMsg.setVisible((unread.data ?: 0) > 0)
        }
    }
}
