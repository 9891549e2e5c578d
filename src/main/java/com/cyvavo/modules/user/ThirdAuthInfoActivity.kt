/*
 * Shows the statistics page for one linked account, chosen by the "id", "platform", "name" and
 * "avatar" intent extras. initView adds a delete action to the toolbar and styles the line, pie
 * and bar charts. initData reads the extras, attaches the list adapters and calls refreshDate,
 * which launches the loads for the current platform in the view model's scope, passing this
 * activity along. setLineData, setPieData and setBarData turn StatisticsApi beans into data for
 * those prestyled charts. The loaders, click handlers and refresh all share accountId, platform,
 * funType, funDateType and videoCursor, so initData must set accountId and platform before
 * refreshDate runs.
 */
package com.cyvavo.modules.user

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.jr.libbase.extension.setBold
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.R
import com.cyvavo.adapter.ProgressAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityThirdAuthInfoBinding
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.entity.design.ProgressItem
import com.cyvavo.entity.design.VideoItem
import com.cyvavo.extension.load
import com.cyvavo.utils.dataFormat
import com.cyvavo.utils.limitStrData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.therouter.TheRouter
import kotlinx.coroutines.launch

class ThirdAuthInfoActivity : BaseActivity() {

    lateinit var binding: ActivityThirdAuthInfoBinding
    private lateinit var statisticsInfoModel: StatisticsInfoModel
    /**
     * Set from the "id" extra in initData. Every loader and the delete callback send this value,
     * so it is empty until initData has run.
     */
    var accountId: String = ""
    /**
     * Chooses the branch in refreshDate and getAccountStatistics, the video item layout and the
     * Y-axis floor. Values 1 and 2 have their own branches, and any other value takes the jr
     * branch.
     */
    private var platform: Int = 0
    /**
     * Fan trend kind sent to getDyFunData: the listener sets "1" for the growth tab and "2" for
     * the total tab. It survives a refresh, so pull-to-refresh reloads the last chosen tab.
     */
    private var funType = "1"
    /**
     * Day window for getDyFunData, "7" or "15" from the fans buttons. Unlike the account trend
     * window, refreshDate keeps it instead of going back to "7".
     */
    private var funDateType = "7"
    /**
     * Cursor sent with every video list request. refreshDate resets it through
     * initCursor(platform) before loading the first page.
     */
    private var videoCursor = "0"
    /**
     * Page size for the dy and jr video lists. Platform 2 uses ksVideoCount (20) instead.
     */
    private var videoCount: Int = 10
    private var ksVideoCount: Int = 20
    lateinit var userInfoModel: UserInfoModel
    var adapter: VideoAdapter? = null
    val videoItems: MutableList<VideoItem> = ArrayList()
    /**
     * List handed to the hobby ProgressAdapter in initData. The load-more toggle clears it,
     * refills it from dyHobbyItemsAll or dyHobbyItemsPart, then notifies the adapter.
     */
    var dyHobbyItems: MutableList<ProgressItem> = ArrayList()
    val dyHobbyItemsAll: MutableList<ProgressItem> = ArrayList()
    var dyHobbyItemsPart: MutableList<ProgressItem> = ArrayList()
    /**
     * Same arrangement as the hobby lists, for the area ProgressAdapter and the llLoadMoreArea
     * toggle.
     */
    var dyAreaItems: MutableList<ProgressItem> = ArrayList()
    val dyAreaItemsAll: MutableList<ProgressItem> = ArrayList()
    var dyAreaItemsPart: MutableList<ProgressItem> = ArrayList()

    override fun getToolbar(): androidx.appcompat.widget.Toolbar {
        return binding.includeBar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding and both view models are assigned before super.onCreate, so they already
        // exist when the base class call runs.
        binding = ActivityThirdAuthInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statisticsInfoModel = ViewModelProvider(this)[StatisticsInfoModel::class.java]
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.color_A9D8FF)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)
        // The toolbar's right text becomes a delete button. Its confirm callback asks
        // userInfoModel to delete the account in accountId, reading the field at click time rather
        // than at setup.
        val deleteText =binding.includeBar.mTextRight
        deleteText.visibility = View.VISIBLE
        deleteText.text = deleteText.resources.getString(R.string.title_delete)
        deleteText.setTextColor(ContextCompat.getColor(deleteText.context, R.color.chart_line_color))
        deleteText.setOnClickListener {
            // The popup is destroyed on dismiss, so each click builds a fresh dialog.
            val popup = XPopup.Builder(deleteText.context)
                .isDestroyOnDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(
                    CustomTipDialog(
                        deleteText.context,
                        deleteText.resources.getString(R.string.tip),
                        deleteText.resources.getString(R.string.sure_delete),
                        sureCallback = {
                            userInfoModel.deleteThirdAuth(accountId, this@ThirdAuthInfoActivity)
                        }
                    )
                )
            popup.show()
        }
        // The charts are styled once here. The set*Data methods only supply data and per-data
        // settings on top of this setup.
        initLineChart()
        initPieChart()
        initBarChart()
    }

    override fun initData() {
        super.initData()
        accountId = intent.getStringExtra("id").toString()
        // A missing "platform" extra gives 0, which falls into the else (jr) branch everywhere
        // platform is checked.
        platform = intent.getIntExtra("platform", 0)

        val name = intent.getStringExtra("name")
        // The name is cut with limitStrData(20), and a missing extra shows an empty name.
        val newName = name?.let { it.limitStrData(20) } ?: ""
        val avatar = intent.getStringExtra("avatar")
        binding.thirdAuthInfoAvatar.load(
            avatar,
            resources.getDimension(R.dimen.dp_148)
        )
        binding.thirdAuthInfoName.text = newName
        viewStatus(platform, binding,this)
        binding.recyclerView.adapter = ProgressAdapter(dyHobbyItems)
        binding.rvArea.adapter = ProgressAdapter(dyAreaItems)

        // Platform 2 items use their own layout, and every other platform shares video_list_item.
        val layoutId = if(platform == 2) R.layout.video_list_ks_item else R.layout.video_list_item
        adapter = VideoAdapter(layoutId)
        binding.rvVideoList.adapter = adapter
        // In-list paging is turned off. Further videos are reached through tvLoadMoreVideo, which
        // opens the separate video list route.
        adapter!!.loadMoreModule.isEnableLoadMore = false

        // Runs only after the adapters are attached and accountId and platform are set, because
        // the loads read both.
        refreshDate()
    }

    private fun dyLoadTopStatistics(id: String) {
        // Launched in the view model's scope, so the request is tied to the view model's lifetime,
        // not to this call. The activity is passed along with the id.
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getDyTopStatistics(id, this@ThirdAuthInfoActivity)
        }
    }

    private fun jrLoadTopStatistics(id: String) {
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getJrTopStatistics(id, this@ThirdAuthInfoActivity)
        }
    }

    private fun loadTodayStatistics(id: String) {
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getTodayStatistics(id,this@ThirdAuthInfoActivity)
        }
    }

    /**
     * 账号趋势统计数据
     */
    private fun getAccountStatistics(id: String, day: String, platform: Int) {
        // Platform 1 loads the dy series, platform 2 loads nothing so its trend chart stays
        // unfilled, and every other value loads the jr series. Example: a tap on last15Days with
        // platform 0 calls jrAccountStatistics(accountId, "15").
        when(platform) {
            1 -> dyAccountStatistics(id, day)
            2 -> return
            else -> jrAccountStatistics(id, day)
        }
    }

    private fun dyAccountStatistics(id: String, day: String) {
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getDyAccountStatistics(id, day, this@ThirdAuthInfoActivity)
        }
    }

    private fun jrAccountStatistics(id: String, day: String) {
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getJrAccountStatistics(id, day, this@ThirdAuthInfoActivity)
        }
    }

    /**
     * 抖音粉丝趋势数据
     */
    private fun getDyFunData(id: String, day: String, funType: String) {
        // Both fan filters travel together. After tapping funs15Days and then llTotalTrends, the
        // request carries day "15" and funType "2".
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getDyFunData(id, day, funType, this@ThirdAuthInfoActivity)
        }
    }

    private fun getJrPlayData(id: String, day: String) {
        // Called only from refreshDate, always with the 7-day window.
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getJrPlayData(id, day, this@ThirdAuthInfoActivity)
        }
    }


    /**
     * 粉丝维度占比
     */
    private fun getFunPortrait(id: String) {
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getFunPortrait(id, this@ThirdAuthInfoActivity)
        }
    }

    /**
     * 抖音视频作品列表
     */
    private fun getDyVideoList(id: String, videoCount: Int) {
        // Sends false as the first argument, plus the current videoCursor. The cursor is read from
        // the field, not a parameter, so refreshDate must reset it first.
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getDyVideoList(false, id, videoCount, videoCursor, this@ThirdAuthInfoActivity)
        }
    }

    /**
     * 快手视频作品列表
     */
    private fun getKsVideoList(id: String, videoCount: Int) {
        // Same request shape as the dy list. When called from refreshDate, the page size is
        // ksVideoCount (20).
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getKsVideoList(false, id, videoCount, videoCursor, this@ThirdAuthInfoActivity)
        }
    }

    /**
     * 视频作品列表
     */
    private fun getJrVideoList(id: String, videoCount: Int) {
        statisticsInfoModel.viewModelScope.launch {
            statisticsInfoModel.getJRVideoList(false, id, videoCount, videoCursor, this@ThirdAuthInfoActivity)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            // One listener serves all eleven views. accountStatisticsViewState receives every
            // click before the per-view branch, including clicks unrelated to the account trend
            // buttons.
            setOnClickListener(
                last7Days, last15Days, last30Days, funs7Days, funs15Days,
                llGrowthTrends, llTotalTrends, llPrompt, llLoadMore, llLoadMoreArea, tvLoadMoreVideo
            ) {
                accountStatisticsViewState(it, binding, this@ThirdAuthInfoActivity)
                when(it) {
                    // The account trend buttons only change the request window. The chosen days
                    // are not stored, so a refresh goes back to "7".
                    last7Days -> getAccountStatistics(accountId, "7", platform)
                    last15Days -> getAccountStatistics(accountId, "15", platform)
                    last30Days -> getAccountStatistics(accountId, "30", platform)
                    // The fans buttons store the window in funDateType, swap the bold and colour
                    // highlight, and reload with the current funType.
                    funs7Days -> {
                        funDateType = "7"
                        funs7Days.setTextColor(resources.getColor(R.color.gray_666))
                        funs7Days.setBold(true)
                        funs15Days.setTextColor(resources.getColor(R.color.gray_999))
                        funs15Days.setBold(false)
                        getDyFunData(accountId, funDateType, funType)
                    }
                    funs15Days -> {
                        funDateType = "15"
                        funs7Days.setTextColor(resources.getColor(R.color.gray_999))
                        funs7Days.setBold(false)
                        funs15Days.setTextColor(resources.getColor(R.color.gray_666))
                        funs15Days.setBold(true)
                        getDyFunData(accountId, funDateType, funType)
                    }
                    // The tab buttons store funType ("1" growth, "2" total), move the underline,
                    // and reload with the current funDateType.
                    llGrowthTrends -> {
                        funType = "1"
                        tvGrowthTrends.setTextColor(resources.getColor(R.color.gray_666))
                        tvGrowthTrends.setBold(true)
                        tvGrowthLine.visibility = View.VISIBLE
                        tvTotalTrends.setTextColor(resources.getColor(R.color.gray_999))
                        tvTotalTrends.setBold(false)
                        tvTotalLine.visibility = View.GONE
                        getDyFunData(accountId, funDateType, funType)
                    }
                    llTotalTrends -> {
                        funType = "2"
                        tvGrowthTrends.setTextColor(resources.getColor(R.color.gray_999))
                        tvGrowthTrends.setBold(false)
                        tvGrowthLine.visibility = View.GONE
                        tvTotalTrends.setTextColor(resources.getColor(R.color.gray_666))
                        tvTotalTrends.setBold(true)
                        tvTotalLine.visibility = View.VISIBLE
                        getDyFunData(accountId, funDateType, funType)
                    }
                    llPrompt -> {
                        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // A new PopupWindow is inflated on every tap, sized to its content and
                        // dropped below ivPrompt. Touches outside dismiss it.
                        val popupView = inflater.inflate(R.layout.popup_layout, null)
                        val popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                        val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                        val popupWindow = PopupWindow(popupView, popupWidth, popupHeight)
                        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景以消耗外部点击事件

                        popupWindow.isOutsideTouchable = true
                        popupWindow.showAsDropDown(ivPrompt)
                    }
                    llLoadMore -> {
                        // Cleared first, so the refill replaces the shown items instead of
                        // appending to them.
                        dyHobbyItems.clear()
                        // The expanded or collapsed state is read from the label text itself. If
                        // the label still shows load_more, the full list is shown and the label
                        // switches to retract; otherwise the short list comes back.
                        if(tvLoadMore.text == resources.getString(R.string.load_more)){
                            // 展开
                            tvLoadMore.text = resources.getString(R.string.retract)
                            ivLoadMoreIcon.setImageResource(R.mipmap.load_more_icon)
                            dyHobbyItems.addAll(dyHobbyItemsAll)
                        } else {
                            // 收起
                            tvLoadMore.text = resources.getString(R.string.load_more)
                            ivLoadMoreIcon.setImageResource(R.mipmap.load_more_icon_retract)
                            dyHobbyItems.addAll(dyHobbyItemsPart)
                        }
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                    llLoadMoreArea -> {
                        dyAreaItems.clear()
                        // Same toggle as the hobby list, driven by the text of tvLoadMoreArea.
                        if(tvLoadMoreArea.text == resources.getString(R.string.load_more)){
                            // 展开
                            tvLoadMoreArea.text = resources.getString(R.string.retract)
                            ivLoadMoreIconArea.setImageResource(R.mipmap.load_more_icon)
                            dyAreaItems.addAll(dyAreaItemsAll)
                        } else {
                            // 收起
                            tvLoadMoreArea.text = resources.getString(R.string.load_more)
                            ivLoadMoreIconArea.setImageResource(R.mipmap.load_more_icon_retract)
                            dyAreaItems.addAll(dyAreaItemsPart)
                        }
                        rvArea.adapter?.notifyDataSetChanged()
                    }
                    // Opens the full video list route, passing platform and accountId as extras.
                    tvLoadMoreVideo -> TheRouter.build(
                        "http://therouter.com/videoList").withInt("platform", platform).withString("id", accountId).navigation(this@ThirdAuthInfoActivity)
                }
            }
            refreshLayout.setOnRefreshListener {
                refreshDate()
                // finishRefresh is called as soon as the loads are launched; it does not wait for
                // them to finish.
                refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshDate() {
        // Clears the local video list and resets the cursor, so the first page is requested again
        // from the start.
        videoItems.clear()
        videoCursor = initCursor(platform)
        // Platform 1 launches five loads, platform 2 only the video list, and any other value
        // three loads. None waits on another, so their results can arrive in any order.
        when(platform) {
            1 -> {
                /** 抖音 */
                dyLoadTopStatistics(accountId)
                loadTodayStatistics(accountId)
                getDyFunData(accountId, funDateType, funType)
                getFunPortrait(accountId)
                getDyVideoList(accountId, videoCount)
            }
            2 -> {
                /** 快手 */
                getKsVideoList(accountId, ksVideoCount)
            }
            else -> {
                jrLoadTopStatistics(accountId)
                getJrPlayData(accountId, "7")
                getJrVideoList(accountId, videoCount)
            }
        }
        // Account trends restart at the 7-day window whichever button was last pressed. For
        // platform 2 this call does nothing.
        getAccountStatistics(accountId, "7", platform)
    }

    /**
     * Styles the fan trend line chart once. Touch is on for the marker, scaling is off, the legend
     * is hidden, and only the left axis is drawn, with a dashed grid of 12-unit dashes and 12-unit
     * gaps.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initLineChart() {
        binding.lineChart.setBackgroundColor(Color.WHITE)
        binding.lineChart.setTouchEnabled(true)
        binding.lineChart.setDrawBorders(false)
        binding.lineChart.setScaleEnabled(false)

        // no description text
        val description = Description()
        // Empty text hides the description label.
        description.text = ""
        binding.lineChart.description = description

        val l = binding.lineChart.legend
        l.isEnabled = false

        binding.lineChart.setDrawGridBackground(false)

        // 设置X
        val xAxis = binding.lineChart.xAxis
        xAxis.textColor = resources.getColor(R.color.gray_888)
        xAxis.textSize = 11f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        //设置Y
        val rightAxis = binding.lineChart.axisRight
        val leftAxis = binding.lineChart.axisLeft
        leftAxis.textColor = resources.getColor(R.color.gray_888)
        leftAxis.textSize = 11f
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.enableGridDashedLine(12f, 12f, 0f)
        leftAxis.gridColor = resources.getColor(R.color.gray_999)
        rightAxis.isEnabled = false
        rightAxis.setDrawGridLines(false)
    }

    /**
     * 设置粉丝走势折线图
     */
    fun setLineData(info: StatisticsApi.FunBean) {
        // Builds one entry per X label: index x becomes the X value and yvalue[x] goes through
        // toInt(), so yvalue needs at least as many items as xvalue. Example: three dates with
        // yvalue 5, 7, 8 give points (0,5), (1,7), (2,8).
        val values = ArrayList<Entry>()
        val xValueList = info.xvalue.map { dataFormat(it).toString() }
        val lastPos = info.xvalue.size
        for (x in 0 until lastPos) {
            val y: Int = info.yvalue[x].toInt()
            values.add(Entry(x.toFloat(), y.toFloat()))
        }
        val set1: LineDataSet
        set1 = LineDataSet(values, "Company 1 ")
        // 设置Y轴最小值为 0
        if(platform == 3) {
            binding.lineChart.axisLeft.axisMinimum = 0f
        }

        set1.setCircleRadius(8f)
        // 设置点的颜色
        set1.setCircleColor(resources.getColor(R.color.chart_circle_color))
        // 设置空心圆的颜色
        set1.setCircleHoleColor(resources.getColor(R.color.chart_line_color))
        set1.setCircleHoleRadius(3f)
        // 设置点击的竖线颜色
        set1.setHighLightColor(resources.getColor(R.color.chart_line_color))
        set1.setHighlightLineWidth(2f)
        set1.enableDashedHighlightLine(15f, 10f, 0f)
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.setDrawCircles(true)
        // 设置填充
        set1.setDrawFilled(true)
        // 设置颜色
        set1.color = resources.getColor(R.color.chart_line_color)
        // 设置粗细
        set1.lineWidth = 2f
        set1.fillDrawable = resources.getDrawable(R.drawable.chart_line_bg)
        // 设置平滑曲线
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        // 去掉点上方的数字
        set1.setDrawValues(false)
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the datasets

        // set data
        val data = LineData(dataSets)
        binding.lineChart.data = data

        //获取横轴
        val xAxis = binding.lineChart.xAxis
        // 设置 X轴上显示的数值
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //设置成自定义的x轴值显示。
        xAxis.valueFormatter = IndexAxisValueFormatter(xValueList)
        // 点击时显示对应日期和数值
        val myMarkView = object : MarkerView(this@ThirdAuthInfoActivity, R.layout.item_custom_marker) {
            override fun refreshContent(e: Entry?, highlight: Highlight?) {
                if (e != null) {
                    val index = e.x.toInt()
                    val label = if (index in xValueList.indices) xValueList[index] else ""
                    findViewById<TextView>(R.id.tvContent)?.text = "$label\n${e.y.toInt()}"
                }
                super.refreshContent(e, highlight)
            }
        }
        // Attaching the chart lets the marker place itself within the chart's bounds.
        myMarkView.chartView = binding.lineChart
        binding.lineChart.marker = myMarkView
        binding.lineChart.invalidate()
    }

    private fun initPieChart() {
        // Percent mode is on, rotation is off, the legend and description are hidden, and entry
        // labels are 10 in size.
        val pieChart = binding.pieChart
        pieChart.setTransparentCircleRadius(0f)
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.setDragDecelerationFrictionCoef(0.95f)
        pieChart.setExtraOffsets(10f, 0f, 10f, 0f)
        // 设置标签的字号
        pieChart.setEntryLabelTextSize(10f)
        pieChart.setDrawCenterText(false)
        pieChart.rotationAngle = 0f
        pieChart.isRotationEnabled = false
        val l = binding.pieChart.legend

        l.isEnabled = false
    }

    /**
     * 设置粉丝性别分布饼图数据
     */
    fun setPieData(genderDistributions: List<StatisticsApi.PortraitBean>) {
        // Reads up to three values in the order male, female, unknown. A list of any other length,
        // whether empty or four or more, leaves all three at 0.
        var malePercent = 0f
        var femalePercent = 0f
        var unknownPercent = 0f

        when (genderDistributions.size) {
            1 -> malePercent = genderDistributions[0].value
            2 -> {
                malePercent = genderDistributions[0].value
                femalePercent = genderDistributions[1].value
            }
            3 -> {
                malePercent = genderDistributions[0].value
                femalePercent = genderDistributions[1].value
                unknownPercent = genderDistributions[2].value
            }
        }

        // The total is the sum actually plotted, so the labels are shares of that sum, not of 100.
        val total = malePercent + femalePercent + unknownPercent

        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(malePercent, ""))
        entries.add(PieEntry(femalePercent, ""))
        // The unknown slice is added only when positive, so the chart has two or three slices.
        // Colours are assigned in list order: male, female, unknown.
        if (unknownPercent > 0){
            entries.add(PieEntry(unknownPercent, ""))
        }

        val dataSet = PieDataSet(entries, resources.getString(R.string.sex_dis))
        dataSet.setColors(arrayListOf(resources.getColor(R.color.sex_male_color), resources.getColor(R.color.sex_female_color), resources.getColor(R.color.sex_unknow_color)))

        dataSet.setDrawValues(true)
        dataSet.valueLineColor = resources.getColor(R.color.gray_888)
        dataSet.sliceSpace = 0f

        // 设置成线外百分比
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        // 按各项占总数的比例显示百分比
        dataSet.valueFormatter = object : ValueFormatter() {
            // Uses the entry's raw value rather than the value passed in, then divides by the
            // plotted total. Example: 0.6, 0.3, 0.1 give 60.0%, 30.0%, 10.0%, and 30 and 20 with
            // no unknown give 60.0% and 40.0%. A zero total shows 0.0%.
            override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
                val entryValue = pieEntry?.value ?: value
                val percent = if (total > 0f) entryValue / total * 100f else 0f
                return "%.1f%%".format(percent)
            }
        }

        // create pie data object
        val pieData = PieData(dataSet as IPieDataSet)

        val data = PieData(dataSet)
        data.setValueTextSize(10f)
        data.setValueTextColor(resources.getColor(R.color.gray_999))
        binding.pieChart.setData(pieData)
        binding.pieChart.invalidate()

    }

    /**
     * Styles the age bar chart once: left axis from 0 with a dashed grid, right axis hidden, no
     * zoom, and a 2500 ms Y animation started during setup. The renderer is replaced with
     * CustomBarChartRender, built from this chart's animator and view port handler.
     */
    private fun initBarChart() {
        binding.barChart.apply {
            // 不显示描述内容
            description.isEnabled = false
            // Values are drawn only when at most three bars are visible. setBarData also turns
            // value drawing off on its dataset.
            setMaxVisibleValueCount(3)
            // 不支持缩放
            setPinchZoom(false)
            setDrawBarShadow(false)
            setDrawGridBackground(false)
            setDrawBorders(false)
            // 横轴
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.textColor = resources.getColor(R.color.gray_888)
            xAxis.textSize = 11f
            xAxis.granularity = 1f
            // 纵轴
            axisLeft.axisMinimum = 0f
            axisLeft.textColor = resources.getColor(R.color.gray_888)
            axisLeft.textSize = 11f
            axisLeft.setDrawAxisLine(false)
            axisLeft.enableGridDashedLine(12f, 12f, 0f)
            axisLeft.gridColor = resources.getColor(R.color.gray_999)
            axisRight.isEnabled = false
            animateY(2500)
            // 设置在右上角的比例隐藏
            legend.isEnabled = false
            axisRight.axisMinimum = 0f
            setScaleEnabled(false)
            renderer = CustomBarChartRender(this, this.animator, this.viewPortHandler)
        }
    }


    fun setBarData(ageDistributions: List<StatisticsApi.PortraitBean>) {
        // Creates one bar per bucket at x = index, taking values in list order.
        val barEntries = ArrayList<BarEntry>()
        for (i in ageDistributions.indices) {
            barEntries.add(BarEntry(i.toFloat(), ageDistributions[i].value))
        }

        // Adds headroom by setting the left axis top to 1.4 times the tallest bar. Example: a
        // tallest bar of 50 gives 70, and an empty list gives 140.
        binding.barChart.axisLeft.axisMaximum = (barEntries.maxOfOrNull { it.y } ?: 100f) * 1.4f

        val barDataSet: BarDataSet
        // Later calls reuse the existing dataset and replace its values, then notify both the data
        // and the chart so bounds are recalculated. The first call builds the dataset and fits the
        // bars.
        if (binding.barChart.data != null && binding.barChart.data.dataSetCount > 0) {
            barDataSet = binding.barChart.data.getDataSetByIndex(0) as BarDataSet
            barDataSet.values = barEntries
            binding.barChart.data.notifyDataChanged()
            binding.barChart.notifyDataSetChanged()
        } else {
            barDataSet = BarDataSet(barEntries, "日期设置")
            barDataSet.setDrawValues(false)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(barDataSet)

            binding.barChart.data = BarData(dataSets)
            binding.barChart.setFitBars(true)
        }
        // Width and colours are set after either branch, so they apply on first and repeated calls
        // alike.
        binding.barChart.data.barWidth = 0.4f
        barDataSet.color = resources.getColor(R.color.chart_line_bg_color)
        barDataSet.setHighLightColor(resources.getColor(R.color.chart_line_color))
        barDataSet.highLightAlpha = 255
        // 横轴显示年龄段
        binding.barChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val ageLabels = listOf("1-23", "24-30", "31-40", "41-50", "50+")
                return ageLabels.getOrNull(value.toInt()) ?: ""
            }
        }
        // The marker gets the same five labels, and a new marker is attached on each call.
        binding.barChart.setMarker(
            CustomMarkerView(
                this,
                R.layout.item_custom_marker,
                listOf("1-23","24-30","31-40","41-50","50+")
            )
        )
        binding.barChart.invalidate()
    }

}
