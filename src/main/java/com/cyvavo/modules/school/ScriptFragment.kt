/*
 * Hosts two child pages, a school page and a news page, in a ViewPager2 whose swiping is turned
 * off, so only the two tab views can change the page. initView fills the fragment list and then
 * builds the pager from it. Each tab click sets the pager's current item, shows that tab's
 * underline, hides the other one, and makes that tab's title dark and the other one gray.
 */
package com.cyvavo.modules.school

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeScriptBinding
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel

class ScriptFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeScriptBinding
    private var viewModel: TeleprompterViewModel? = null
    /**
     * The order of this list sets the page indexes, with 0 for the school page and 1 for the news
     * page, and the tab handlers depend on that.
     */
    private var fragments = ArrayList<Fragment>()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this).get(TeleprompterViewModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeScriptBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Clearing first keeps the list at two entries if initView runs again, instead of adding
        // duplicate pages.
        fragments.clear()
        fragments.add(HomeSchoolFragment())
        fragments.add(NewsFragment())
        initViewPage()
    }

    override fun initListener() {
        setOnClickListener(binding.tabSchool, binding.tabNews) {
            when (it) {
                binding.tabSchool -> {
                    setTabSchool()
                }
                binding.tabNews -> {
                    // Index 1 is the NewsFragment added second in initView.
                    binding.vpContent.currentItem = 1
                    binding.vScriptLine.visibility = View.GONE
                    binding.vNewsLine.visibility = View.VISIBLE
                    binding.tvScriptTitle.setTextColor(getResources().getColor(R.color.gray_999))
                    binding.tvNewsTitle.setTextColor(getResources().getColor(R.color.gray_333))
                }

            }
        }
    }

    /**
     * This is public so that callers can switch back to the first page, and it does the reverse of
     * the news branch for line visibility and title colors.
     */
    fun setTabSchool() {
        binding.vpContent.currentItem = 0
        binding.vScriptLine.visibility = View.VISIBLE
        binding.vNewsLine.visibility = View.GONE
        binding.tvScriptTitle.setTextColor(getResources().getColor(R.color.gray_333))
        binding.tvNewsTitle.setTextColor(getResources().getColor(R.color.gray_999))
    }

    private fun initViewPage() {
        val vp2Content = binding.vpContent
        // With swiping off, the tabs are the only way to change the page, so the underline and
        // title colors always match the page that is shown.
        vp2Content.isUserInputEnabled = false
        vp2Content.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Set the number of preloaded pages
        vp2Content.offscreenPageLimit = fragments.size
        vp2Content.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount() = fragments.size

            // This returns the instances built in initView rather than creating new ones for each
            // position.
            override fun createFragment(position: Int) = fragments[position]
        }
    }
}
