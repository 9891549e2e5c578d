/*
 * Shows a banner strip above a tabbed pager of tutorial lists. initView starts both loads: the
 * banner data arrives through a callback, and the tab types arrive through the LiveData that
 * initObserver watches. That observer puts an extra first entry in front of the types and then
 * builds the pager adapter and the tabs, with the selected tab's title drawn in bold. initListener
 * sends taps to search, to the full list, or to a login check that either opens login or posts an
 * event.
 */
package com.cyvavo.modules.tutorial

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.services.RouterService
import com.cyvavo.adapter.CustomerBannerAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeTutorialBinding
import com.cyvavo.modules.push.pushRouter
import com.cyvavo.utils.banner.CustomHomeIndicator
import com.veltatix.base.utils.Utils
import com.jr.libbase.entity.TypeValueData

class HomeTutorialFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any method that uses binding must run only after the view
     * exists.
     */
    private lateinit var binding: FragmentHomeTutorialBinding
    private lateinit var viewModel: TutorialViewModel
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach and scoped to this fragment, so the view model already exists when
        // the init methods run.
        viewModel = ViewModelProvider(this).get(TutorialViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeTutorialBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initObserver() {
        // A null or empty result is ignored, so no tabs are built and the pager keeps whatever
        // adapter it had.
        viewModel.typeList.observe(this) {
            if (!it.isNullOrEmpty()) {
                val typeList = arrayListOf<TypeValueData>()
                // The extra first entry has an empty value, so the page count is the number of
                // types plus one. For example, 3 types give 4 pages, and page 0 passes an empty
                // value to its list fragment.
                typeList.add(TypeValueData("全部", "", true))
                typeList.addAll(it)
                initLayout(typeList)
            }
        }
    }

    private fun initLayout(list: List<TypeValueData>) {
        // The adapter reads this copy, so later changes to the caller's list do not change the
        // pages.
        val fragmentList = arrayListOf<TypeValueData>()
        list.forEach {
            fragmentList.add(it)
        }
        // Each position gets a new TutorialHomeListFragment built from that entry's value, and the
        // entry's text becomes the tab title.
        binding.viewpager.adapter =
            object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return TutorialHomeListFragment.newInstance(
                        fragmentList[position].value
                    )
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return fragmentList[position].text
                }
            }
        // The title is rebuilt from its trimmed text with a span over the whole string: bold when
        // the tab is selected and normal when it is unselected, so only the current tab looks
        // bold.
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A tab without text has nothing to style, so it is left alone.
                if (tab?.text == null) return
                val tabTitle = tab.text.toString().trim()
                val spannableString = SpannableString(tabTitle)
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    tabTitle.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tab.setText(spannableString)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null || tab.text == null) return
                val tabTitle = tab.text.toString().trim()
                val spannableString = SpannableString(tabTitle)
                spannableString.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    tabTitle.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tab.setText(spannableString)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Tabs are created from getPageTitle. The list always holds at least the extra first entry
        // here, so tab 0 exists and is selected.
        binding.tablayout.setupWithViewPager(binding.viewpager)
        if (list.isNotEmpty()) {
            binding.tablayout.getTabAt(0)?.select()
        }
    }

    override fun initView() {
        initBanner()
        // The result does not come back here; it arrives through the typeList observer.
        viewModel.getTabTypeList()
    }

    override fun initListener() {
        // One shared handler serves all three views and picks the action by comparing the clicked
        // view with each binding view.
        arrayOf<View>(
            binding.llSearch,
            binding.rlQbzt,
            binding.rlZhjc
        ).setOnClickListener {
            when (it) {
                binding.llSearch -> {
                    // Taps that come too quickly after the last one are dropped, so the page does
                    // not open twice.
                    if (Utils.isFastClick()) {
                        return@setOnClickListener
                    }
                    RouterService.goToPage(it.context, "http://therouter.com/tutorialSearchPath")
                }
                binding.rlQbzt -> {
                    if (Utils.isFastClick()) {
                        return@setOnClickListener
                    }
                    RouterService.goToPage(it.context, "http://therouter.com/allTtutorialPath")
                }
                binding.rlZhjc -> {
                    if (Utils.isFastClick()) {
                        return@setOnClickListener
                    }
                    //登录
                    if (!isLogin()) {
                        it.context.goLoginPage()
                    } else {
                        sendEventMessage("action.home.me")
                    }
                }
                else -> {}
            }
        }
    }

    private fun initBanner() {
        try {
            // If the list is null or empty, the top area is hidden, but the adapter is still given
            // that list.
            viewModel.getBannerData { list ->
                binding.rlTop.visibility = if (!list.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.banner.apply {
                    // Ties the banner to the view's lifecycle rather than the fragment's.
                    addBannerLifecycleObserver(viewLifecycleOwner)
                    setAdapter(CustomerBannerAdapter(context, list))
                    setOnBannerListener { _, position ->
                        val item = list?.get(position)
                        // A missing item or link becomes an empty string before it reaches
                        // pushRouter.
                        val url = item?.linkUrl.orEmpty()
                        pushRouter(url, activity as BaseActivity)
                    }
                    setIntercept(false)
                        .setIndicator(CustomHomeIndicator(context))
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by the banner request call are printed and then swallowed.
            e.printStackTrace()
        }
    }

}
