/*
 * Configures the views of an ActivityThirdAuthInfoBinding according to an integer platform code:
 * which sections are shown, the screen title, and the labels of the count cells. It also switches
 * between an empty placeholder and the video list, highlights one of three day-range tabs, and
 * picks a starting cursor string. None of these functions keeps state of its own, so what the
 * screen shows after a call depends on what the layout or earlier calls left in the views.
 * viewStatus and initCursor split on the same codes: 1, 2 and everything else.
 */
package com.cyvavo.modules.user

import android.view.View
import com.jr.libbase.extension.setBold
import com.cyvavo.R
import com.cyvavo.databinding.ActivityThirdAuthInfoBinding
import com.cyvavo.entity.design.VideoItem

/**
 * Each branch sets only the views it names, and the three branches name different sets. For
 * example, the last branch hides newFunsCount and visitCount, but branch 1 never sets them back to
 * VISIBLE. So a view left out of a branch keeps the state the layout or a previous call gave it.
 */
fun viewStatus(
    platform: Int,
    binding: ActivityThirdAuthInfoBinding,
    activity: ThirdAuthInfoActivity
) {
    when (platform) {
        // Shows every section and gives all eight count cells their cumulative labels. Each cell's
        // arrow is hidden, so the cells show a label and a value only.
        1 -> {
            binding.includeBar.mTextTitle.text = activity.resources.getString(R.string.my_douyin)
            binding.tvFollow.text = activity.resources.getString(R.string.top_funs_proportion)
            binding.llTopRoot.visibility = View.VISIBLE
            binding.rlTodayTitleRoot.visibility = View.VISIBLE
            binding.rlTodayStatisticsRoot.visibility = View.VISIBLE

            binding.llAccountTitle.visibility = View.VISIBLE
            binding.llAccountTime.visibility = View.VISIBLE
            binding.llAccountContent.visibility = View.VISIBLE
            binding.llFanDataRoot.visibility = View.VISIBLE
            binding.llFanPortraitRoot.visibility = View.VISIBLE

            binding.llFunLikeRoot.visibility = View.VISIBLE
            binding.llAreaRoot.visibility = View.VISIBLE

            binding.llFunType.visibility = View.VISIBLE

            //累计数量布局默认样式
            binding.videoCount.detailsText.text =
                activity.resources.getString(R.string.video_count)
            // Each count cell is an included layout with its own detailsText and
            // detailsArrowImage, which is why every cell needs two assignments.
            binding.videoCount.detailsArrowImage.visibility = View.GONE

            binding.valueCount.detailsText.text =
                activity.resources.getString(R.string.value_count)
            binding.valueCount.detailsArrowImage.visibility = View.GONE

            binding.funsCount.detailsText.text =
                activity.resources.getString(R.string.funs_count)
            binding.funsCount.detailsArrowImage.visibility = View.GONE

            binding.newFunsCount.detailsText.text =
                activity.resources.getString(R.string.new_funs_count)
            binding.newFunsCount.detailsArrowImage.visibility = View.GONE

            binding.newLikeCount.detailsText.text =
                activity.resources.getString(R.string.new_like_count)
            binding.newLikeCount.detailsArrowImage.visibility = View.GONE

            binding.newCommentCount.detailsText.text =
                activity.resources.getString(R.string.new_comment_count)
            binding.newCommentCount.detailsArrowImage.visibility = View.GONE

            binding.newShare.detailsText.text = activity.resources.getString(R.string.new_share)
            binding.newShare.detailsArrowImage.visibility = View.GONE

            binding.visitCount.detailsText.text =
                activity.resources.getString(R.string.visit_count)
            binding.visitCount.detailsArrowImage.visibility = View.GONE

            binding.tvFunData.text = activity.resources.getString(R.string.funs_data)
        }
        // Only hides sections and changes the follow label. Neither llFunType nor the count cell
        // labels are touched here, so they stay as the layout or the last call left them.
        2 -> { //快手
            binding.includeBar.mTextTitle.text = activity.resources.getString(R.string.my_kuaishou)

            // llTopRoot is hidden here but left alone in the last branch. After a platform 2 call,
            // a call with code 3 keeps it hidden.
            binding.llTopRoot.visibility = View.GONE
            binding.rlTodayTitleRoot.visibility = View.GONE
            binding.rlTodayStatisticsRoot.visibility = View.GONE

            binding.llAccountTitle.visibility = View.GONE
            binding.llAccountTime.visibility = View.GONE
            binding.llAccountContent.visibility = View.GONE
            binding.llFanDataRoot.visibility = View.GONE
            binding.llFanPortraitRoot.visibility = View.GONE

            binding.llFunLikeRoot.visibility = View.GONE
            binding.llAreaRoot.visibility = View.GONE
            binding.tvFollow.text = activity.resources.getString(R.string.content_share)
        }
        else -> {
            // Any code other than 1 or 2 lands here, including 0 and negative values.
            binding.includeBar.mTextTitle.text = activity.resources.getString(R.string.my_jr)

            binding.rlTodayTitleRoot.visibility = View.GONE
            binding.rlTodayStatisticsRoot.visibility = View.GONE

            binding.llAccountTitle.visibility = View.VISIBLE
            binding.llAccountTime.visibility = View.VISIBLE
            binding.llAccountContent.visibility = View.VISIBLE
            binding.llFanDataRoot.visibility = View.VISIBLE
            binding.llFanPortraitRoot.visibility = View.GONE

            binding.llFunLikeRoot.visibility = View.GONE
            binding.llAreaRoot.visibility = View.GONE
            binding.tvFollow.text = activity.resources.getString(R.string.content_share)
            // llFunTime is only changed in this branch, to GONE. The other branches leave it in
            // whatever state it already has.
            binding.llFunTime.visibility = View.GONE
            binding.llFunType.visibility = View.GONE
            binding.todayFunsIncrement.visibility = View.GONE
            binding.todayVisitIncrement.visibility = View.GONE

            //累计数量布局默认样式
            binding.videoCount.detailsText.text =
                activity.resources.getString(R.string.today_video_increment)
            binding.videoCount.detailsArrowImage.visibility = View.GONE

            binding.valueCount.detailsText.text =
                activity.resources.getString(R.string.today_funs_increment)
            binding.valueCount.detailsArrowImage.visibility = View.GONE

            // In this branch the cell names do not match what they show: funsCount carries the
            // plays label, newLikeCount the share increment and newShare the like increment.
            binding.funsCount.detailsText.text =
                activity.resources.getString(R.string.video_count)
            binding.funsCount.detailsArrowImage.visibility = View.GONE

            // This hides the whole newFunsCount cell, not just its arrow, so the grid shows one
            // fewer cell for this platform.
            binding.newFunsCount.visibility = View.GONE

            binding.newLikeCount.detailsText.text =
                activity.resources.getString(R.string.today_share_increment)
            binding.newLikeCount.detailsArrowImage.visibility = View.GONE

            binding.newCommentCount.detailsText.text =
                activity.resources.getString(R.string.today_comment_increment)
            binding.newCommentCount.detailsArrowImage.visibility = View.GONE

            binding.newShare.detailsText.text =
                activity.resources.getString(R.string.today_like_increment)
            binding.newShare.detailsArrowImage.visibility = View.GONE

            // As with newFunsCount, the whole visitCount cell is hidden. Neither cell gets its
            // label in this branch.
            binding.visitCount.visibility = View.GONE

            binding.tvFunData.text = activity.resources.getString(R.string.play_trends)
        }
    }
}

/**
 * Switches between the empty placeholder and the list. Call it again whenever the list changes,
 * because nothing else updates these three views.
 */
fun videoState(binding: ActivityThirdAuthInfoBinding, videoItems: List<VideoItem>) {
    // When the list is empty, the load-more view is hidden together with the list, so the user
    // cannot ask for more when nothing is shown.
    if (videoItems.isEmpty()) {
        binding.llVideoEmpty.visibility = View.VISIBLE
        binding.rvVideoList.visibility = View.GONE
        binding.tvLoadMoreVideo.visibility = View.GONE
    } else {
        binding.llVideoEmpty.visibility = View.GONE
        binding.rvVideoList.visibility = View.VISIBLE
        binding.tvLoadMoreVideo.visibility = View.VISIBLE
    }
}

/**
 * Highlights the tapped tab in gray_333 bold and shows the other two in gray_666 regular, so
 * exactly one of the three appears selected.
 */
fun accountStatisticsViewState(
    view: View,
    binding: ActivityThirdAuthInfoBinding,
    activity: ThirdAuthInfoActivity
) {
    // Matches by view identity against the three bound views. A view that is none of them falls
    // through every branch and leaves all three tabs as they were.
    if (view == binding.last7Days) {
        binding.last7Days.setTextColor(activity.resources.getColor(R.color.gray_333))
        binding.last7Days.setBold(true)
        binding.last15Days.setTextColor(activity.resources.getColor(R.color.gray_666))
        binding.last15Days.setBold(false)
        binding.last30Days.setTextColor(activity.resources.getColor(R.color.gray_666))
        binding.last30Days.setBold(false)
    } else if (view == binding.last15Days) {
        binding.last7Days.setTextColor(activity.resources.getColor(R.color.gray_666))
        binding.last7Days.setBold(false)
        binding.last15Days.setTextColor(activity.resources.getColor(R.color.gray_333))
        binding.last15Days.setBold(true)
        binding.last30Days.setTextColor(activity.resources.getColor(R.color.gray_666))
        binding.last30Days.setBold(false)
    } else if (view == binding.last30Days) {
        binding.last7Days.setTextColor(activity.resources.getColor(R.color.gray_666))
        binding.last7Days.setBold(false)
        binding.last15Days.setTextColor(activity.resources.getColor(R.color.gray_666))
        binding.last15Days.setBold(false)
        binding.last30Days.setTextColor(activity.resources.getColor(R.color.gray_333))
        binding.last30Days.setBold(true)
    }
}

/**
 * Maps the same platform codes used by viewStatus to a starting cursor string. For example,
 * initCursor(1) returns "0" and initCursor(5) falls to the else branch and returns "1".
 */
fun initCursor(platform: Int): String = when (platform) {
    1 -> "0"
    // Platform 2 starts from an empty string rather than a number.
    2 -> ""
    else -> "1"
}
