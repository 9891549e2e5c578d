/*
 * Builds a news screen with a horizontal strip of four category tabs, a pager holding one
 * NewsContentFragment per category, a short hot-news list, and a pull-to-refresh wrapper. initView
 * creates both adapters and then calls initData, which requests the hot list and builds the tabs
 * and pages together. initListener wires up the sort switch, tab clicks, refresh, load-more and
 * page changes. Which tab is selected is kept in two places, the isSelect flags in
 * newsTypeAdapter.data and tabPosition, and the pager callback keeps them in step. Child pages are
 * not called for refresh or paging; they receive EventBus events that carry the current tab's id.
 */
package com.cyvavo.modules.school

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeNewsBinding
import com.cyvavo.entity.design.NewsItem
import com.cyvavo.entity.design.NewsTypeItem
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.widgets.CustomLoadMoreView
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Description: 资讯 childFragment
 */
class NewsFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeNewsBinding
    /**
     * Only its viewModelScope is used here, so the hot-list request is tied to a ViewModel scoped
     * to this fragment.
     */
    private lateinit var viewModel: TeleprompterViewModel

    private lateinit var newsTypeAdapter: NewsTypeAdapter
    lateinit var adapter: NewsAdapter

    /**
     * Holds one page per category in the same order as newsTypeAdapter's items, so one index names
     * the same category in both.
     */
    val fragments = ArrayList<NewsContentFragment>()

    /**
     * Is 1 while the sort switch shows the hot label and 2 after switching to the time label.
     */
    var orderType = 1
    /**
     * Starts at 0 to match the first tab, which initData creates already selected; the events use
     * it to pick the category id.
     */
    private var tabPosition: Int = 0

    data class NewsBean(var title: String, var id: String)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * Is created in onAttach, so it exists before any view code runs.
         */
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeNewsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        adapter = NewsAdapter(R.layout.item_news)
        binding.rvData.adapter = adapter
        //设置加载更多
        adapter.loadMoreModule.apply {
            isEnableLoadMore = true
            // With this off, a list shorter than the screen does not trigger loading more.
            isEnableLoadMoreIfNotFullPage = false
            loadMoreView = CustomLoadMoreView()
        }

        //设置新闻类型
        binding.rvType.layoutManager =
            LinearLayoutManager(mBaseContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        newsTypeAdapter = NewsTypeAdapter(R.layout.item_news_type)
        binding.rvType.adapter = newsTypeAdapter

        // Stays last because initData fills both adapters created above.
        initData()
    }

    private fun initData() {
        // Runs asynchronously, and the tab setup below does not wait for it.
        getNewsHotList()

        // The ids "1" to "4" go to each page and come back in the EventBus events.
        val typeList = listOf<NewsBean>()
            .plus(NewsBean(resources.getString(R.string.news_hot_title), "1"))
            .plus(NewsBean(resources.getString(R.string.news_market_title), "2"))
            .plus(NewsBean(resources.getString(R.string.news_house_title), "3"))
            .plus(NewsBean(resources.getString(R.string.news_policy_title), "4"))

        val list = mutableListOf<NewsTypeItem>()
        fragments.clear()
        // Only index 0 is created selected, which keeps the strip consistent with tabPosition = 0.
        typeList.forEachIndexed { index, _ ->
            list.add(
                NewsTypeItem(
                    typeList[index].title, typeList[index].id,
                    index == 0
                )
            )
            fragments.add(NewsContentFragment.newInstance(typeList[index].id, this))
        }
        newsTypeAdapter.setList(list)

        // With four fixed categories this is always true here.
        if (fragments.isNotEmpty()) initNewsContent()

    }

    private fun getNewsHotList() {
        val list = mutableListOf<NewsItem>()
        viewModel.viewModelScope.launch {
            // Every path yields a ResponseResult, and a thrown error becomes one through
            // ApiException, so the Main block always has a code to check.
            val result: ResponseResult<NewsHot> = withContext(Dispatchers.IO) {
                val response = try {
                    val hot = RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                        .getNewsHotList()
                    ResponseResult(hot.code, hot.errorMsg, hot)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    // Returning here skips the code checks below, so an exception shows no toast
                    // from this method.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // A 401 is only logged, while -401 logs the user out and opens the login page in a
                // new task.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                //登录失效，退出并跳转登录页
                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isNewTask = true)
                }
                if (response.code != 0) {
                    Log.w("ApiLog", "接口异常：code=" + response.code + ",errorMsg=" + response.errorMsg)
                    val errorMsg = response.errorMsg
                    if (!errorMsg.isNullOrEmpty()) {
                        Toaster.show(errorMsg)
                    }
                }
                response
            }
            withContext(Dispatchers.Main) {
                if (result.code == 0) {
                    // showType 1 maps to 0 and any other value to 1, and an empty link gives 1,
                    // otherwise 2 with the link kept. For example, showType 3 with a non-empty
                    // link gives (1, 2).
                    result.data?.data?.forEach { item ->
                        list.add(
                            NewsItem(
                                item.articleTitle,
                                item.articleId,
                                if (item.showType == 1) 0 else 1,
                                if (TextUtils.isEmpty(item.articleLink)) 1 else 2 ,
                                item.articleLink
                            )
                        )
                    }
                    // setList replaces the old contents, so repeated refreshes do not stack, and
                    // only the first five items are shown: 8 results show 5.
                    adapter.setList( list.take(5))
                } else {
                    Log.d("bj", result.errorMsg ?: "getNewsHotList")
                }
            }
        }
    }

    override fun initListener() {
        setOnClickListener(binding.llChange) {
            if (it == binding.llChange) {
                // The current order is read from the label text. The hot label switches to time
                // order (2), and anything else switches back to hot (1).
                if (binding.tvChangeTitle.text == this.resources.getString(R.string.news_hot)) {
                    orderType = 2
                    binding.tvChangeTitle.text = this.resources.getString(R.string.news_time)
                } else {
                    orderType = 1
                    binding.tvChangeTitle.text = this.resources.getString(R.string.news_hot)
                }
                // A single event is sent, carrying the current tab's id.
                sendRefreshAll()
            }
        }
        //点击切换
        newsTypeAdapter.setOnItemClickListener { _, _, position ->
            newsTypeAdapter.data.forEachIndexed { index, _ ->
                newsTypeAdapter.data[index].isSelect = (position == index)
            }
            // This only moves the pager, and the page-change callback in initNewsContent then
            // updates tabPosition and the flags again.
            newsTypeAdapter.notifyDataSetChanged()
            binding.vpContent.setCurrentItem(position)
        }

        binding.srlRefresh.apply {
            setRefreshFooter(ClassicsFooter(context))
            setEnableLoadMore(true)
            setEnableRefresh(true)
            setFooterHeight(0f)
            setOnLoadMoreListener {
                EventBus.getDefault().post(EventData().apply {
                    action = "action.loadmore.news.list"
                    // Names the category whose list should load more.
                    id = newsTypeAdapter.data[tabPosition].id
                })
                // Finishes at once after posting, so the indicator does not wait for the page to
                // load.
                it.finishLoadMore()
            }
            setOnRefreshListener {
                // A pull-to-refresh reloads the hot list as well as the current category.
                getNewsHotList()
                EventBus.getDefault().post(EventData().apply {
                    action = "action.refresh.news.list"
                    id = newsTypeAdapter.data[tabPosition].id
                })
                it.finishRefresh()
            }
        }

        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Waits 500 ms before asking the selected page to update the pager height.
                Handler().postDelayed(
                    Runnable {
                        // Indexes fragments with the pager position, which relies on both lists
                        // sharing one order.
                        fragments[position].updatePagerHeightForChild()
                    },
                    500
                )
            }
        })
    }

    /**
     * 刷新所有的列表
     */
    private fun sendRefreshAll() {
        //发送给 子 fragment
        EventBus.getDefault().post(EventData().apply {
            action = "action.refresh.all.news.list"
            id = newsTypeAdapter.data[tabPosition].id
        })
    }


    /**
     * 设置资讯区域
     */
    private fun initNewsContent() {
        binding.vpContent.apply {
            //初始化 viewpage
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With the limit set to the page count, every page stays alive while switching tabs.
            this.offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = fragments.size
                override fun createFragment(position: Int): Fragment {
                    // Returns the prebuilt instances rather than creating new ones.
                    return fragments[position]
                }
            }
            //滑动监听
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A middle page scrolls the strip one tab past it in the direction of travel,
                    // so the next tab is visible. With four tabs, moving from 0 to 1 scrolls to 2,
                    // and from 2 to 1 scrolls to 0, while the edge pages scroll to themselves.
                    if (position != fragments.size - 1 && position != 0) {
                        if (position > tabPosition) {
                            binding.rvType.scrollToPosition(position + 1)
                        } else {
                            binding.rvType.scrollToPosition(position - 1)
                        }
                    } else {
                        binding.rvType.scrollToPosition(position)
                    }
                    //取消之前的选择
                    newsTypeAdapter.data[tabPosition].isSelect = false
                    tabPosition = position
                    newsTypeAdapter.data[tabPosition].isSelect = true
                    newsTypeAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Valid only after onCreateView, because binding is lateinit.
     */
    fun getViewPage(): ViewPager2 {
        return binding.vpContent
    }
}
