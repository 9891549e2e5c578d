/*
 * Shows a paged list of one user's videos from one of three statistics endpoints, chosen by the
 * "platform" intent extra. initView picks the title and item layout, sets the starting cursor and
 * runs the first fetch. Pull-to-refresh clears everything and fetches again, and load-more fetches
 * the next page. Each fetch sends its request on the IO dispatcher inside the view model's scope
 * and handles auth and error codes there. Back on the main thread it appends mapped VideoItem rows
 * to videoItems, hands the whole list to the adapter and moves videoCursor on, state that all
 * three fetchers share.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityVideoListBinding
import com.cyvavo.entity.design.VideoItem
import com.cyvavo.utils.incrementStringNumber
import com.cyvavo.widgets.CustomLoadMoreView
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoListActivity : BaseActivity() {
    private lateinit var statisticsInfoModel: StatisticsInfoModel
    private lateinit var binding: ActivityVideoListBinding
    /**
     * Picks the source. 1 routes to the Dy fetcher, 2 to the Ks fetcher with its own item layout,
     * and any other value, including a missing extra (0), to the JR fetcher.
     */
    private var platform = 0
    var adapter: VideoAdapter? = null
    /**
     * Position sent with the next request, replaced after each non-empty page. Its form differs by
     * source: a server-returned cursor for Dy, a photoId for Ks and a number string advanced by
     * incrementStringNumber for JR.
     */
    var videoCursor: String = ""
    /**
     * Page size passed unchanged to every request.
     */
    private var videoCount: Int = 20
    /**
     * Most recently launched fetch, kept so a refresh can cancel it; each launch overwrites it, so
     * only the latest fetch can be cancelled this way.
     */
    private var videoJob: Job? = null
    /**
     * Rows loaded since the last refresh. Every page is appended here and the whole list, not just
     * the new page, is passed to adapter.setList.
     */
    val videoItems = mutableListOf<VideoItem>()
    private var id: String = ""
    /**
     * Both lateinit fields are assigned before super.onCreate. initView, initListener, getToolbar
     * and the fetchers read them, and reading a lateinit before assignment throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statisticsInfoModel =
            ViewModelProvider(this).get(StatisticsInfoModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        platform = intent.getIntExtra("platform", 0)
        // The id is passed as the first argument of every list request.
        id = intent.getStringExtra("id").toString()
        setImmersionBar(R.color.ffffffff)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        when (platform) {
            1 -> {
                binding.includeBar.mTextTitle.setText(resources.getString(R.string.my_douyin_video))
                adapter = VideoAdapter(R.layout.video_list_item)
            }

            2 -> {
                binding.includeBar.mTextTitle.setText(resources.getString(R.string.my_kuaishou_video))
                adapter = VideoAdapter(R.layout.video_list_ks_item)
            }

            else -> {
                binding.includeBar.mTextTitle.setText(resources.getString(R.string.my_jr_video))
                adapter = VideoAdapter(R.layout.video_list_item)
            }
        }
        binding.rvVideoList.adapter = adapter
        // Load-more is on but won't fire while the first page doesn't fill the screen; the footer
        // uses CustomLoadMoreView.
        adapter!!.loadMoreModule.isEnableLoadMore = true
        adapter!!.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter!!.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // The cursor must be set before the first fetch, because each fetcher copies videoCursor
        // at call time.
        videoCursor = initCursor(platform)
        getVideoList(platform)
    }

    override fun getToolbar(): Toolbar? = binding.includeBar.toolbar

    override fun initListener() {
        super.initListener()

        // A refresh restarts paging from scratch. It cancels any fetch still running, empties
        // videoItems, resets the cursor for the current platform and asks for the first page
        // again.
        binding.refreshLayout.setOnRefreshListener {
            // Cancelling first keeps a late reply from an older page from being appended to the
            // freshly cleared list.
            videoJob?.cancel()
            videoItems.clear()
            videoCursor = initCursor(platform)
            getVideoList(platform)
            // The spinner is dismissed at once, not when the new page arrives; the fetch shows its
            // own loading indicator.
            binding.refreshLayout.finishRefresh()
        }

        // The safe call attaches this listener only if initView has already built the adapter;
        // otherwise load-more has no handler.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            getVideoList(platform)
        }
    }

    /**
     * Both the refresh and load-more listeners fetch through this method, which routes on the
     * platform value.
     */
    private fun getVideoList(platform: Int) {
        when (platform) {
            1 -> getDyVideoList(id, videoCount)
            2 -> getKsVideoList(id, videoCount)
            else -> {
                getJRVideoList(id, videoCount)
            }
        }
    }

    private fun getDyVideoList(id: String, videoCount: Int) {
        // Copying the cursor before launch pins this request to the current page, even if
        // videoCursor changes while it is in flight.
        val cursor = videoCursor
        // The job runs in the view model's scope, which is cancelled when that view model is
        // cleared.
        videoJob = statisticsInfoModel.viewModelScope.launch {
            showLoading("")
            val res = withContext(Dispatchers.IO) {
                // Any throwable from the call is logged with its stack trace and turned into a
                // response by ApiException.build(e).toResponse(). The main-thread block then
                // handles it through the same code check as a server error.
                val res = try {
                    RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java)
                        .getDyVideoList(
                            id,
                            videoCount,
                            cursor
                        )

                } catch (e: Throwable) {
                    val errorMsg = StringWriter()
                    e.printStackTrace(PrintWriter(errorMsg))
                    Log.d("errorMsg", "网络异常拦截: ${errorMsg}")
                    addErrorLog("网络异常拦截: ${errorMsg}")
                    hideLoading()
                    //集中处理接口异常
                    return@withContext ApiException.build(e).toResponse()
                }
                // Loading is hidden on both the success and the exception path, once each.
                hideLoading()
                // A 401 is only logged. A -401 sends the logout event and opens the login page
                // through the app context, if that context is set.
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.let {
                        it.goLoginPage(false, true)
                    }
                }

                // Any non-zero code is logged, and a toast is shown only when the server gave a
                // non-empty message.
                if (res.code != 0) {
                    Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}");
                    if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                }
                return@withContext res
            }
            withContext(Dispatchers.Main) {
                // Code 0 with a non-empty list appends a page. Code 0 with an empty or null list
                // ends load-more. Any other code marks load-more as failed so the footer can
                // retry. If data itself is null, nothing changes.
                if (res.code == 0) {
                    res.data?.let {
                        if (!it.list.isNullOrEmpty()) {
                            it.list.forEach {
                                videoItems.add(
                                    VideoItem(
                                        it.cover,
                                        it.title,
                                        it.statistics.shareCount,
                                        it.statistics.commentCount,
                                        it.statistics.playCount,
                                        it.statistics.diggCount,
                                        ""
                                    )
                                )
                            }
                            adapter?.setList(videoItems)
                            // The next Dy cursor comes from the server reply, not from the items.
                            videoCursor = it.cursor
                        } else
                            adapter?.loadMoreModule?.loadMoreEnd()
                    }
                } else {
                    Log.d("bj", res.errorMsg ?: "getDyVideoList")
                    // The cursor is left unchanged, so retrying requests the same page.
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        }
    }

    private fun getKsVideoList(id: String, videoCount: Int) {
        val cursor = videoCursor
        videoJob = statisticsInfoModel.viewModelScope.launch {
            showLoading("")
            val apiResponse = withContext(Dispatchers.IO) {
                val res = try {
                    val res =
                        RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java).getKsVideoList(
                            id, videoCount, cursor
                        )
                    // The raw Ks reply is wrapped in a ResponseResult that copies its code and
                    // message and carries the reply as data. So apiResponse.data?.data below is
                    // the reply's own list.
                    ResponseResult(res.code, res.errorMsg, res)
                } catch (e: Throwable) {
                    val errorMsg = StringWriter()
                    e.printStackTrace(PrintWriter(errorMsg))
                    Log.d("errorMsg", "网络异常拦截: ${errorMsg}")
                    addErrorLog("网络异常拦截: ${errorMsg}")
                    hideLoading()
                    //集中处理接口异常
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.let {
                        it.goLoginPage(false, true)
                    }

                }
                if (res.code != 0) {
                    Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                }
                return@withContext res
            }

            withContext(Dispatchers.Main) {
                if (apiResponse.code == 0) {
                    val list = apiResponse.data?.data
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            // Ks items carry no share count, so 0 is stored there; the play URL
                            // goes into the last field.
                            videoItems.add(
                                VideoItem(
                                    it.cover,
                                    it.caption,
                                    0,
                                    it.commentCount,
                                    it.viewCount,
                                    it.likeCount,
                                    it.playUrl
                                )
                            )
                        }
                        // The next cursor is the photoId of the item with the smallest createTime.
                        // For createTimes 300, 100 and 200 it takes the photoId of the item with
                        // 100.
                        adapter?.setList(videoItems)

                        // 取创建时间最早的条目的 photoId 作为游标
                        videoCursor = list.minByOrNull { item ->
                            item.createTime
                        }?.photoId.toString()

                    } else
                        adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    // As with Dy, a failure leaves the cursor unchanged and marks load-more as
                    // failed.
                    Log.d("bj", apiResponse.errorMsg ?: "getKsVideoList")
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }

        }
    }

    private fun getJRVideoList(id: String, videoCount: Int) {
        val cursor = videoCursor
        videoJob = statisticsInfoModel.viewModelScope.launch {
            showLoading("")
            val apiResponse = withContext(Dispatchers.IO) {
                val res = try {
                    RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java).getJRVideoList(
                        id, videoCount, cursor
                    )
                } catch (e: Throwable) {
                    val errorMsg = StringWriter()
                    e.printStackTrace(PrintWriter(errorMsg))
                    Log.d("errorMsg", "网络异常拦截: $errorMsg")
                    addErrorLog("网络异常拦截: ${errorMsg}")
                    hideLoading()
                    //集中处理接口异常
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (res.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (res.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.let {
                        it.goLoginPage(false, true)
                    }
                }
                if (res.code != 0) {
                    Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
                    if (!res.errorMsg.isNullOrEmpty()) Toaster.show(res.errorMsg)
                }
                return@withContext res
            }
            withContext(Dispatchers.Main) {
                if (apiResponse.code == 0) {
                    val list = apiResponse.data?.data
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            // JR fields map onto the same VideoItem slots: transferNumber as
                            // shares, commentNumber, playNumber, likeNumber and the m3u8 URL.
                            videoItems.add(
                                VideoItem(
                                    it.cover,
                                    it.title,
                                    it.transferNumber,
                                    it.commentNumber,
                                    it.playNumber,
                                    it.likeNumber,
                                    it.m3u8Url
                                )
                            )
                        }
                        // The JR cursor depends only on the previous cursor, not on the reply's
                        // contents, and advances only after a non-empty page.
                        adapter?.setList(videoItems)
                        // 游标按页码递增
                        videoCursor = incrementStringNumber(videoCursor)

                    } else
                        adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    Log.d("bj", apiResponse.errorMsg?:"getJRVideoList")
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        }
    }

    /**
     * If a refresh animation is still showing when the screen pauses, it is stopped here.
     */
    override fun onPause() {
        super.onPause()
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }
}
