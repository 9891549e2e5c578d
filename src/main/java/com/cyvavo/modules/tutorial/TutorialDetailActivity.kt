/*
 * Shows one tutorial's detail page with its title, lecturer, introduction, video and recommended
 * tutorials. On creation it requests the detail and the recommended list from TutorialViewModel.
 * The detail result is put into tutorialInfo, whose observer fills the views, records the video
 * size and starts the player. Back, resume and pause are passed to the Jzvd player.
 */
package com.cyvavo.modules.tutorial

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.Jzvd
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.LogType
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.visible
import com.jr.libbase.network.api.TutorialInfo
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.adapter.tutorial.TutorialRecommendAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTutorialDetailBinding
import com.cyvavo.db.EventLogHelper
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil
import com.cyvavo.utils.TimeProcessingUtil
import com.cyvavo.utils.jzvd.JZMediaExo
import com.veltatix.base.utils.Utils

/**
 * 教程详情页
 */
class TutorialDetailActivity: BaseActivity() {

    private lateinit var binding: ActivityTutorialDetailBinding
    private lateinit var viewModel: TutorialViewModel
    private lateinit var recommendAdapter: TutorialRecommendAdapter

    /**
     * Read once in onContentCreate, so it must be set before then; otherwise the empty default
     * goes to the detail request and the browse log.
     */
    @JvmField
    var tutorialId: String = ""

    /**
     * initVideoPlayer compares these values, so the observer sets them just before calling it.
     */
    var videoWidth = 0
    var videoHeight = 0

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)

        binding = ActivityTutorialDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(TutorialViewModel::class.java)
        // The callback only publishes the tutorial to tutorialInfo, and the observer fills the
        // views; the second callback argument is ignored.
        viewModel.getTutorialDetail(tutorialId) { tutorial, _ ->
            viewModel.tutorialInfo.value = tutorial
        }
        viewModel.getRecommendedList()

        // Records a browse event for this tutorial each time the page is created.
        EventLogHelper.getInstance().saveLog(LogType.LOG_COURSE.value, ActionType.BROWSE.value, tutorialId)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initObserver() {
        super.initObserver()

        viewModel.tutorialInfo.observe(this, Observer {data->
            binding.apply {
                tvTitle.text = data.courseTitle ?: ""//标题
                // A null browseTotal is formatted as zero.
                tvUseNum.text =  MeasureUtil.formatNum((data.browseTotal ?:0).toString(), false) +" 次学习"//使用量
                tvPublishTime.text = TimeProcessingUtil.getTime(data.createTime ?:"") + "发布"//发布时间

                ivAuthCover.load(data.lecturerUrl, placeImg = R.mipmap.default_avatar)//讲师头像
                tvAuthor.text = data.lecturerName ?: ""//讲师名称
                tvJob.text = data.position ?:""//岗位

                tvIntroduce.text = data.courseIntroduce ?: ""//课程介绍
                ivIntroduce.load(data.introduceUrl)//说明介绍图

                // Missing sizes become 0; with both at 0 the height is not greater than the width,
                // so the player keeps its default layout.
                videoWidth = data.width ?: 0
                videoHeight = data.height ?: 0
                // No player is set up when the tutorial has no video URL.
                data.videoUrl?.let { initVideoPlayer(it) }//教程视频


            }
        })
        viewModel.recommendList.observe(this, Observer { recommendAdapter.setList(it) })
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.white)
        //设置toolbar
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_tutorial_detail)

        binding.rvRecommend.apply {
            layoutManager = LinearLayoutManager(context)
            recommendAdapter = TutorialRecommendAdapter()
            recommendAdapter.setOnItemClickListener { adapter, _, position ->
                if (Utils.isFastClick()) {
                    return@setOnItemClickListener
                }
                if (!isLogin()) {
                    context.goLoginPage()
                    return@setOnItemClickListener
                }
                // The tapped item is cast to TutorialInfo, and its id and video size are passed to
                // a new detail page.
                val bean = adapter.data[position] as TutorialInfo
                RouterService.goToPage(context, "http://therouter.com/tutorialDetailPath",
                    hashMapOf(
                        "tutorialId" to bean.id,
                        "videoWidth" to (bean.width ?: 0),
                        "videoHeight" to (bean.height ?: 0)
                    )
                )
            }
            adapter = recommendAdapter
        }
    }

    private fun initVideoPlayer(url: String) {
         //横屏和竖屏视频做不同的显示
         if (videoHeight > videoWidth) {
             //竖屏视频
             binding.jzVideo.apply {
                 // A portrait video, such as 720 wide by 1280 high, gets the dp_1000 height;
                 // landscape or square video keeps the layout height.
                 layoutParams = layoutParams.apply {
                     height = resources.getDimension(R.dimen.dp_1000).toInt()
                 }
             }
         }

        binding.jzVideo.apply {
            // Sets up the URL with an empty title in normal mode using JZMediaExo, then starts
            // playback at once.
            setUp(url, "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
            startVideo()
            //设置全屏的显示
            fullscreenButton.visible()
            fullscreenButton.isEnabled = true
        }
    }

    override fun onBackPressed() {
        // When the player handles back, for example by leaving fullscreen, the activity stays
        // open.
        if (Jzvd.backPress()){
            return
        }
        super.onBackPressed()
        // Videos are released only after the activity has handled back.
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Lets Jzvd resume or pause the current video along with the page.
        Jzvd.goOnPlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }
}
