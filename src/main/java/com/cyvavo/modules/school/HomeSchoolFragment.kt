/*
 * Runs a school home screen with three parts: a row of category tabs tied to a ViewPager2 of list
 * pages, a paged keyword search list, and a city chooser. TeleprompterViewModel drives the data.
 * Its tabData builds one MaterialLibListFragment per tab and then the pager, and its textData
 * fills the search results one page at a time. The fields page, keyword and tabPosition are shared
 * between the listeners and the observers, and tabPosition must match the tab adapter's isSelect
 * flags. Locating the device goes from a location fix to reverse geocoding, then an area-code
 * lookup, then the picker, with each network call made through callPublishApi.
 */
package com.cyvavo.modules.school

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.visible
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.LocationInfo
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.adapter.school.AcademyAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeSchoolBinding
import com.cyvavo.jrMsg
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.modules.school.childFragment.MaterialLibListFragment
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.LocationHelper
import com.cyvavo.utils.pinyin
import com.cyvavo.widgets.CustomLoadMoreView
import com.umeng.analytics.AnalyticsConfig
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.LocatedCity
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one child page per tab, plus the search and city state that the listeners and observers
 * share.
 */
class HomeSchoolFragment : BaseFragment() {

    /**
     * Holds the pages in the same order as the tab list, so a tab's index is also its pager
     * position and its index here.
     */
    internal val fragments = arrayListOf<MaterialLibListFragment>()
    /**
     * Index of the highlighted tab. onPageSelected reads the old value to clear that tab's
     * highlight before overwriting it.
     */
    internal var tabPosition = 0
    /**
     * Search page last requested. It is reset to 1 by a new search, raised by load-more, and
     * lowered again when that load comes back null.
     */
    private var page = 1
    private val size = 20
    /**
     * Captured only when the IME search action fires. Load-more reuses it, so text edited without
     * pressing search does not affect later pages.
     */
    private var keyword = ""

    private lateinit var viewModel: TeleprompterViewModel
    private lateinit var typeAcademyAdapter: AcademyAdapter
    private var searchContentAcademyAdapter: AcademyAdapter? = null
    internal lateinit var binding: FragmentHomeSchoolBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so ViewModelProvider(this) in loadCityByCoordinates returns
        // this same instance.
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The init methods all use binding, so any call to them must come after this assignment.
        binding = FragmentHomeSchoolBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initObserver() {
        // A null list is ignored. Otherwise the first tab is selected, tabPosition is reset to 0
        // to match the pager's first page, and one page is created per tab.
        viewModel.tabData.observe(this) { it ->
            if (it == null) return@observe

            tabPosition = 0
            if (it.isNotEmpty()) (it[tabPosition] as TeleprompterTabTypeData).isSelect = true
            typeAcademyAdapter.setList(it)

            it.forEachIndexed { i, any ->
                // 实例化多个fragment
                val tab = any as TeleprompterTabTypeData
                val fragment =
                    MaterialLibListFragment.newInstance(
                        tab.scriptTypeId.toString(),
                        i
                    ).apply {

                        // A child page calls back here when its load ends, which stops the
                        // pull-to-refresh spinner that all pages share.
                        setCallback {
                            if (binding.srlRefresh.isRefreshing) binding.srlRefresh.finishRefresh()
                        }
                    }
                fragments.add(fragment)
            }

            // Built after the loop because the adapter's item count and the offscreen limit both
            // read fragments.size.
            initViewPage()
        }

        viewModel.textData?.observe(this) {
            // A null result means the load failed. Rolling page back makes the next load-more ask
            // for the same page again: if page 3 fails, page becomes 2 and the next scroll
            // requests 3.
            if (it == null) {
                searchContentAcademyAdapter?.loadMoreModule?.loadMoreFail()
                if (page > 1) page--
                return@observe
            }
            // Page 1 replaces the list, or clears it when empty, and scrolls to the top. Any later
            // page is appended.
            if (it.page == 1) {
                if (it.data.isNullOrEmpty()) {
                    searchContentAcademyAdapter?.setList(arrayListOf())
                } else {
                    searchContentAcademyAdapter?.setList(it.data)
                    binding.rvResult.scrollToPosition(0)
                }
            } else {
                searchContentAcademyAdapter?.addData(it.data)
            }

            // Example: page 5 with totalPages 5 ends loading for this query, while page 4 of 5
            // leaves load-more active.
            if (it.page >= it.totalPages) {
                searchContentAcademyAdapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                searchContentAcademyAdapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    override fun initView() {
        binding.rvType.layoutManager = LinearLayoutManager(mBaseContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        typeAcademyAdapter = AcademyAdapter(R.layout.item_academy_type)
        binding.rvType.adapter = typeAcademyAdapter

        binding.rvResult.layoutManager = LinearLayoutManager(mBaseContext)
        // Only the result list gets load-more, with CustomLoadMoreView as its footer.
        searchContentAcademyAdapter = AcademyAdapter(R.layout.item_academy_content)
        searchContentAcademyAdapter?.let {
            it.loadMoreModule?.apply {
                isEnableLoadMore = true
                loadMoreView = CustomLoadMoreView()
            }
        }
        binding.rvResult.adapter = searchContentAcademyAdapter

        // The tabs arrive later through the tabData observer.
        viewModel.getTabTypeList(viewModel.schoolCategory)
        // Shows the stored city name, or a fixed default when none is stored.
        binding.tvCity.text = jrMsg?.getString("cityName", "苏州")
    }

    override fun initListener() {
        // page is raised before the request. The textData observer lowers it again if the request
        // comes back null.
        searchContentAcademyAdapter?.loadMoreModule?.setOnLoadMoreListener {
            page++
            getArrDataByType()
        }

        // A tap only moves the pager. Highlighting happens in onPageSelected, so taps and swipes
        // share one path.
        typeAcademyAdapter.setOnItemClickListener { _, _, position ->
            if (tabPosition == position) return@setOnItemClickListener
            binding.vpContent.currentItem = position
        }

        searchContentAcademyAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as TeleprompterTextLibData.TextLibData
            // Adds one to the view count locally and redraws only that row before opening the
            // detail page by scriptId.
            data.viewNumber = data.viewNumber + 1
            adapter.notifyItemChanged(position)

            val args = hashMapOf<String, Any?>()
            args["scriptId"] = data.scriptId
            RouterService.goToPage(mBaseContext as Context, "http://therouter.com/materialDetails", args)
        }

        binding.srlRefresh.setOnRefreshListener {
            // An empty tab adapter means the tabs never loaded, so refreshing asks for them again.
            // Otherwise every page refreshes, not just the visible one.
            if (typeAcademyAdapter.data.isNullOrEmpty()) {
                viewModel.getTabTypeList(viewModel.schoolCategory)

            } else if (fragments.size > tabPosition) {
                fragments.forEach {
                    it.refreshData()
                }
            }
        }

        setOnClickListener(binding.llSearch, binding.llCity) {
            when (it) {
                binding.llSearch -> {
                    RouterService.goToPage(mBaseContext as Context, "http://therouter.com/materialSearch")
                }

                binding.llCity -> {
                    selectCity()
                }

                else -> {}
            }
        }

        // While the keyboard is up, the result panel is shown. When it hides, the search box loses
        // focus and the panel is hidden. This listener is removed in onDestroyView.
        KeyboardUtils.registerSoftInputChangedListener(mBaseContext as Activity) { height ->
            if (height > 0) {
                if (binding.llSearchResult.visibility != View.VISIBLE) {
                    binding.llSearchResult.visible()
                }
            } else {
                binding.etSearch.clearFocus()
                if (binding.llSearchResult.visibility == View.VISIBLE) {
                    binding.llSearchResult.gone()
                }
            }
        }

        // Only the search action is handled and consumed. Any other action returns false so normal
        // handling continues.
        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.etSearch.text.toString()
                page = 1
                getArrDataByType()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun initViewPage() {
        binding.vpContent.run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps every page alive off screen, so switching tabs does not rebuild them.
            offscreenPageLimit = fragments.size

            // Returns the instances already in fragments instead of creating new ones.
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The first and last tabs scroll to themselves. For others, the strip scrolls
                    // one past the new tab in the direction of travel to show the next tab. Moving
                    // from 2 to 3 scrolls to 4, and moving from 3 to 2 scrolls to 1.
                    if (position == fragments.size - 1 || position == 0) {
                        binding.rvType.scrollToPosition(position)

                    } else {
                        if (position > tabPosition) { // 下一个
                            binding.rvType.scrollToPosition(position + 1)
                        } else {
                            binding.rvType.scrollToPosition(position - 1)
                        }
                    }

                    // tabPosition still holds the old index here. The old tab is cleared first,
                    // then the new index is stored and marked, and the order matters.
                    typeAcademyAdapter.data.let {
                        (it as List<TeleprompterTabTypeData>)[tabPosition].isSelect = false
                        tabPosition = position
                        it[tabPosition].isSelect = true
                        typeAcademyAdapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    private fun getArrDataByType() {
        val args = hashMapOf<String, Any>()
        args["page"] = page
        args["size"] = size
        args["keyword"] = keyword
        // Search always sends scriptCategory 1 along with the current page, size and keyword.
        args["scriptCategory"] = 1
        viewModel.getTextLibList(args)
    }

    override fun onPause() {
        super.onPause()
        // Stops a spinner that is still running when the screen is left.
        if (binding.srlRefresh.isRefreshing) binding.srlRefresh.finishRefresh()
    }

    override fun onDestroyView() {
        (mBaseContext as? Activity)?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        super.onDestroyView()
    }

    private fun selectCity() {
        // The block runs as the callback of the location-permission request and builds the picker
        // from a city list stored as JSON under "city".
        JRPermissionUtils.requestMsPermission(
            JRPermissionUtils.checkGroupGranted(JRPermissionUtils.locationGroupPermission),
            JRPermissionUtils.locationGroupPermission
        ) {
            val cityType = object : TypeToken<List<DesignApi.CityData>>() {}.type
            val cityList: List<DesignApi.CityData>? = GsonUtils.fromJson(jrMsg?.getString("city"), cityType)
            val mAllCities = ArrayList<City>()
            // When the stored list is missing or fails to parse, cityList is null and the picker
            // opens with no cities.
            cityList?.forEach {
                mAllCities.add(
                    City(
                        it.cityName,
                        "",
                        it.cityName?.pinyin()?.lowercase(Locale.getDefault()),
                        it.cityCode
                    )
                )
            }

            CityPicker.from(activity)
                .enableAnimation(AnalyticsConfig.enable)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setLocatedCity(null)
                .setHotCities(null)
                .setCities(mAllCities)
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City) {
                        binding.tvCity.text = data.name
                        // Stores the picked code on the LocationHelper singleton, then refreshes
                        // every page.
                        LocationHelper.getInstance().mCityCode = data.code

                        if (fragments.size > tabPosition) {
                            fragments.forEach {
                                it.refreshData()
                            }
                        }
                    }

                    override fun onCancel() {
                    }

                    override fun onLocate() {
                        // The picker passes type 0 and the repositioning event passes 1. loadCity
                        // forwards type unchanged to locateComplete.
                        loadCity(0)
                    }
                }).show()
        }
    }

    /**
     * After the permission request, it gets a location fix, then the city name, then the area
     * code, and finally updates the picker.
     */
    internal fun loadCity(type: Int) {
        JRPermissionUtils.requestMsPermission(
            JRPermissionUtils.checkGroupGranted(JRPermissionUtils.locationGroupPermission),
            JRPermissionUtils.locationGroupPermission
        ) {

            try {
                LocationHelper.getInstance().getLocationInfo(requireActivity()) {
                    // Only errorCode 0 goes on, and LocationHelper is shut down after that fix.
                    // Any other code is dropped without a message.
                    if (it.errorCode == 0) {
                        LocationHelper.getInstance().onDestory()
                        viewModel.viewModelScope.launch {
                            loadCityByCoordinates(it.longitude, it.latitude, type)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun loadCityByCoordinates(lon: Double, lat: Double, type: Int) {
        // The request runs on IO, and the result is read on Main.
        val bean = withContext(Dispatchers.IO) {
            callPublishApi(true) { getRegeo(lon, lat) }
        }

        withContext(Dispatchers.Main) {
            if (bean.code == 0) {
                var city = bean.data?.locationBody?.addressComponent?.city
                // When the geocode has no city, the province name is used instead.
                if (TextUtils.isEmpty(city)) {
                    city = bean.data?.locationBody?.addressComponent?.province
                }
                ViewModelProvider(this@HomeSchoolFragment).get(TeleprompterViewModel::class.java).viewModelScope.launch {
                    // adcode falls back to an empty string when missing, and the lookup is still
                    // sent.
                    val area = bean.data?.locationBody?.addressComponent?.adcode ?: ""
                    loadCityByAreaCode(area, city, bean.data, type)
                }

            } else {
                Log.d("bj", bean.errorMsg ?: "getRegeo")
            }
        }
    }

    private suspend fun loadCityByAreaCode(
        areaCode: String,
        city: String?,
        bean: LocationInfo?,
        type: Int
    ) {
        val areaCodeBean = withContext(Dispatchers.IO) {
            callPublishApi(true) { getAreaCode(areaCode) }
        }

        withContext(Dispatchers.Main) {
            if (areaCodeBean.code == 0) {
                // On success, the picker gets the city, the province and the returned area-code
                // data, together with the caller's type.
                CityPicker.from(activity).locateComplete(
                    LocatedCity(
                        city,
                        bean?.locationBody?.addressComponent?.province,
                        areaCodeBean.data
                    ), 132, type
                )

            } else {
                Log.d("bj", areaCodeBean.errorMsg ?: "getRegeo")
            }
        }
    }

    /**
     * Runs a [PublishApi] request, handling auth failures, error toasts and network exceptions.
     */
    private suspend fun <T> callPublishApi(
        isShowToast: Boolean,
        request: suspend PublishApi.() -> ResponseResult<T>
    ): ResponseResult<T> {
        val result = try {
            // A new PublishApi proxy is created for each call.
            RetrofitWrapper.getRetrofitInstance().create(PublishApi::class.java).request()
        } catch (e: Throwable) {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            Log.d("errorMsg", "网络异常拦截: $writer")
            addErrorLog("网络异常拦截: $writer")
            hideLoading()
            return ApiException.build(e).toResponse()
        }
        // Loading is hidden on the success path as well as in the catch block.
        hideLoading()
        // Code 401 is only logged. Code -401 broadcasts a logout event and opens the login page
        // for re-login.
        if (result.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        if (result.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.goLoginPage(isReLogin = true)
        }
        // Any non-zero code is logged. A toast appears only when errorMsg is non-empty and
        // isShowToast is true.
        if (result.code != 0) {
            Log.w("jdoe", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
            if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(result.errorMsg)
            }
        }
        return result
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // The "action.repositioning" event starts location with type 1.
        when (messageEvent.action) {
            "action.repositioning" -> {
                loadCity(1)
            }
        }
    }
}
