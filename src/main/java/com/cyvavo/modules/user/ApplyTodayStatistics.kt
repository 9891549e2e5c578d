/*
 * Fills the activity's "today" statistics panel from a statistics response. On code 0 with
 * non-null data it sets the update-time label, then gives each of eight metric views a title
 * string, its count and its trend arrow. On any other code it only logs the error.
 * TodayStatisticsLoader calls it on the main dispatcher after the request finishes on IO.
 */
package com.cyvavo.modules.user

import android.util.Log

import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.R
import com.cyvavo.utils.dataFormat

fun ThirdAuthInfoActivity.applyTodayStatistics(res: ResponseResult<StatisticsApi.TodayStatisticsBean>) {
    // Only code 0 updates the views. A success response whose data is null changes nothing and
    // logs nothing.
    if (res.code == 0) {
        (res.data as StatisticsApi.TodayStatisticsBean?)?.also { bean ->
            binding.todayTime.text = "更新至" + dataFormat(bean.date)
            binding.todayVideoIncrement.detailsText.text = resources.getString(R.string.today_video_increment)
            // Each metric block follows the same three steps: title from resources, the new count,
            // then the trend value that chooses the arrow.
            binding.todayVideoIncrement.setContent(bean.newVideo)
            binding.todayVideoIncrement.setArrowType(bean.videoTrend)

            binding.todayPlayIncrement.detailsText.text = resources.getString(R.string.today_play_increment)
            binding.todayPlayIncrement.setContent(bean.newPlay)
            binding.todayPlayIncrement.setArrowType(bean.playTrend)

            binding.todayCommentIncrement.detailsText.text = resources.getString(R.string.today_comment_increment)
            binding.todayCommentIncrement.setContent(bean.newComment)
            binding.todayCommentIncrement.setArrowType(bean.commentTrend)

            binding.todayFunsIncrement.detailsText.text = resources.getString(R.string.today_funs_increment)
            binding.todayFunsIncrement.setContent(bean.newFans)
            binding.todayFunsIncrement.setArrowType(bean.fansTrend)

            binding.todayValueIncrement.detailsText.text = resources.getString(R.string.today_value_increment)
            // This view, titled as the value increment, is fed the content fields newContent and
            // contentTrend.
            binding.todayValueIncrement.setContent(bean.newContent)
            binding.todayValueIncrement.setArrowType(bean.contentTrend)

            binding.todayLikeIncrement.detailsText.text = resources.getString(R.string.today_like_increment)
            // The like view takes its numbers from the stars fields.
            binding.todayLikeIncrement.setContent(bean.newStars)
            binding.todayLikeIncrement.setArrowType(bean.starsTrend)

            binding.todayShareIncrement.detailsText.text = resources.getString(R.string.today_share_increment)
            binding.todayShareIncrement.setContent(bean.newShare)
            binding.todayShareIncrement.setArrowType(bean.shareTrend)

            binding.todayVisitIncrement.detailsText.text = resources.getString(R.string.today_visit_increment)
            binding.todayVisitIncrement.setContent(bean.newVisit)
            binding.todayVisitIncrement.setArrowType(bean.visitTrend)
        }
    } else {
        // The tag "bj" is used, and the request name is logged when the response carries no error
        // message.
        Log.d("bj", res.errorMsg ?: "getTodayStatistics")
    }
}
