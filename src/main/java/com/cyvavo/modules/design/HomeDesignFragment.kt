package com.cyvavo.modules.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.adapter.design.TemplateListAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeDesignBinding
import com.cyvavo.modules.design.childFragment.DesignVideoFragment
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setVisible
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.PushApi
import com.jr.libbase.network.apiCall
import com.jr.libbase.network.getTemplateList
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlinx.coroutines.launch

/**
 * Tab 0, the creation home: the banner, the shortcuts (each handed to MainActivity as an event),
 * the take-same templates, the unread-message dot, and the drafts / published works pages below.
 */
class HomeDesignFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeDesignBinding
    private val templateAdapter = TemplateListAdapter(R.layout.item_template_list)
    private val videoFragments by lazy {
        listOf(
            DesignVideoFragment.newInstance(DesignVideoFragment.STATUS_DRAFT),
            DesignVideoFragment.newInstance(DesignVideoFragment.STATUS_WORK)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeDesignBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        loadData()
    }

    override fun initView() {
        binding.rvTakeSame.layoutManager = GridLayoutManager(context, 2)
        binding.rvTakeSame.adapter = templateAdapter
        binding.vpVideo.viewPager2.run {
            offscreenPageLimit = videoFragments.size
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount() = videoFragments.size

                override fun createFragment(position: Int): Fragment = videoFragments[position]
            }
        }
    }

    override fun initListener() {
        val header = binding.includeHeader
        binding.includeTitle.llCreate.setOnClickListener { sendEventMessage("action.to.teleprompter") }
        header.llCreate.setOnClickListener { sendEventMessage("action.to.create") }
        header.llKeyPiece.setOnClickListener { sendEventMessage("action.a.key.piece") }
        binding.tvDraft.setOnClickListener { binding.vpVideo.viewPager2.currentItem = 0 }
        binding.tvWorks.setOnClickListener { binding.vpVideo.viewPager2.currentItem = 1 }
        binding.tvFree.setOnClickListener { videoFragments[0].setDraftType(DesignVideoFragment.DRAFT_FREE) }
        binding.tvTemplate.setOnClickListener { videoFragments[0].setDraftType(DesignVideoFragment.DRAFT_TEMPLATE) }
        binding.tvWord.setOnClickListener { videoFragments[0].setDraftType(DesignVideoFragment.DRAFT_WORD) }
        binding.ivIcon.setOnClickListener { (activity as? MainActivity)?.triggerDrawer() }
        templateAdapter.setOnItemClickListener { _, _, position ->
            sendEventMessage("action.model.preview", templateAdapter.getItem(position))
        }
        binding.srlRefresh.setOnRefreshListener { loadData() }
    }

    private fun loadData() {
        val retrofit = RetrofitWrapper.retrofitInstance
        lifecycleScope.launch {
            val banners = apiCall { retrofit.create(DesignApi::class.java).getBanner(1) }
            binding.includeHeader.banner.setAdapter(object : BannerImageAdapter<DesignApi.BannerData>(banners.data.orEmpty()) {
                override fun onBindView(holder: BannerImageHolder, data: DesignApi.BannerData, position: Int, size: Int) {
                    holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(holder.imageView).load(data.coverUrl).into(holder.imageView)
                }
            })
            val templates = getTemplateList(false, retrofit, hashMapOf("page" to 1, "size" to 10))
            templateAdapter.setList(templates.data?.data.orEmpty())
            binding.srlRefresh.finishRefresh()
            if (isLogin()) {
                val unread = apiCall { retrofit.create(PushApi::class.java).getUnReadMessageNumber() }
                binding.includeHeader.ivRedMsg.setVisible((unread.data ?: 0) > 0)
            }
        }
    }
}
