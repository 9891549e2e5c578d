/*
 * Binds four unrelated item types through one layout resource: templates, the user's works with
 * stats and platform tags, per-platform stats, and local drafts. convert dispatches on runtime
 * type and leaves other types unbound. Draft rows read draftSelectStatus and draftSelectArr only
 * while binding, so changes to them show after the rows rebind. LoadMoreModule adds paging
 * support.
 */
package com.cyvavo.adapter.design

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.design.DesignWorksData
import com.jr.libbase.extension.conversionVideoDuration
import com.jr.libbase.extension.numberCalculate
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.TemplateList
import com.jr.libbase.utils.constant.MapKeys
import com.cyvavo.R
import com.cyvavo.db.LocalDraftData
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil

/**
 * 设计-视频
 */
class DesignVideoAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule  {

    /**
     * 草稿选中播放
     */
    var draftSelectStatus = false//选中状态 true显示选中 false显示编辑
    /**
     * Holds projectIds of selected drafts; a draft row shows the selected icon only when its
     * projectId is in this list.
     */
    val draftSelectArr = ArrayList<String>()//选中播放的数据

    override fun convert(holder: BaseViewHolder, item: Any) {
        when(item){
            is TemplateList.TemplateItem->{
                setTemplateData(holder,item)
            }
            is DesignWorksData.DataItem->{
                setMyWorkData(holder, item)
            }
            is DesignWorksData.PlatformData->{
                setVideoData(holder, item)
            }
            is LocalDraftData ->{
                setDraftData(holder, item)
            }
        }

    }
    /**
     * The whole body is wrapped in try. An exception, such as a non-numeric updateTime, is
     * printed, and the row stays partly bound.
     */
    private fun setDraftData(holder: BaseViewHolder, item: LocalDraftData) {
        try {
            val cover = holder.getView<ImageView>(R.id.iv_cover)
            // The album cover is preferred, with coverPath used when albumCoverPath is null or
            // empty.
            cover.load(if (item.albumCoverPath.isNullOrEmpty())item.coverPath else item.albumCoverPath,0f)
            holder.setText(R.id.tv_title,item.title?:"")
                .setText(R.id.tv_time,if (item.duration.isNullOrEmpty())"" else item.duration)
            if (!item.updateTime.isNullOrEmpty()){
                // updateTime is a millisecond string. Under the default "yyyy-MM-dd HH:mm:ss"
                // pattern, substring(5,16) keeps "MM-dd HH:mm".
                val date = TimeUtils.millis2String(item.updateTime.toLong())
                date.substring(5,16).also {
                    holder.setText(R.id.tv_update_time,"$it 更新")
                }
            }else{
                holder.setText(R.id.tv_update_time,"")
            }
            // In select mode the select marker shows and the edit icon hides; otherwise it is the
            // reverse.
            holder.setGone(R.id.iv_select, !draftSelectStatus)
                .setGone(R.id.iv_audio_edit, draftSelectStatus)
            if (draftSelectArr.isNotEmpty()&&draftSelectArr.contains(item.projectId)){
                holder.setImageResource(R.id.iv_select,R.mipmap.design_draft_select)
            }else{
                holder.setImageResource(R.id.iv_select,R.drawable.bg_annulus_white)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 模板
     */
    private fun setTemplateData(holder: BaseViewHolder, item: TemplateList.TemplateItem) {
        // A null useCount is formatted as 0.
        holder.setText(R.id.tv_use_num,"使用量 ${MeasureUtil.formatNum(
            (item.useCount ?: 0).toString(), false)}")
            .setText(R.id.tv_title,item.title?:"")
        holder.getView<ImageView>(R.id.iv_cover).load(item.coverUrl,context.resources.getDimension(R.dimen.dp_4),R.mipmap.ic_home_template_none)
    }
    /**
     * 快速创作
     */
    private fun setMyWorkData(holder: BaseViewHolder, item: DesignWorksData.DataItem) {
        // A zero count shows the "- -" placeholder and gets no color span.
        val shareNum = "分享:${if (item.shareNum==0)"- -" else item.shareNum.toString().numberCalculate()}"
        val commentNum = "评论:${if (item.commentNum==0)"- -" else item.commentNum.toString().numberCalculate()}"
        val playNum = "播放:${if (item.playNum ==0)"- -" else item.playNum.toString().numberCalculate()}"
        val praiseNum = "点赞:${if (item.zanNum==0)"- -" else item.zanNum.toString().numberCalculate()}"
        val foregroundSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.white))
        val styledText1 = SpannableStringBuilder(shareNum)
        val styledText2 = SpannableStringBuilder(commentNum)
        val styledText3 = SpannableStringBuilder(playNum)
        val styledText4 = SpannableStringBuilder(praiseNum)
        // The span starts at index 3 to skip the three-character label (two characters plus a
        // colon), so only the number turns white. This depends on every label being exactly three
        // characters long.
        if (item.shareNum!=0){
            styledText1.setSpan(foregroundSpan, 3, shareNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (item.commentNum!=0){
            styledText2.setSpan(foregroundSpan, 3, commentNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (item.playNum !=0){
            styledText3.setSpan(foregroundSpan, 3, playNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (item.zanNum!=0){
            styledText4.setSpan(foregroundSpan, 3, praiseNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.setText(R.id.tv_title,item.title?:"")
            .setText(R.id.tv_time,item.duration.conversionVideoDuration().toString())
            .setText(R.id.tv_share_num,styledText1)
            .setText(R.id.tv_comment_num,styledText2)
            .setText(R.id.tv_play_num,styledText3)
            .setText(R.id.tv_praise_num,styledText4)
        holder.getView<ImageView>(R.id.iv_cover).load(item.thumb,0f,R.mipmap.none_works_picture)
        val ll = holder.getView<LinearLayoutCompat>(R.id.ll_tag)//发布平台标签
        // Old tags are removed first so a recycled row does not keep tags from a previous item.
        ll.removeAllViews()
        item.thirdPlatformList?.let { itlist->
            itlist.forEach {
                // Each platform entry goes through toInt, so a non-numeric entry throws here.
                val platformType = it.toInt()
                val root = LayoutInflater.from(context).inflate(R.layout.layout_tag, ll, false)
                val tvTag = root.findViewById<TextView>(R.id.tv_tag)
                tvTag.text = MapKeys.platformStr[platformType].toString()
                val color = MapKeys.platformBackgroundColor[platformType]
                // A platform with no mapped color falls back to black.
                tvTag.setBackgroundColor(ColorUtils.getColor(color?:R.color.black))
                ll.addView(root)
            }
        }
        //发送至其他平台
        holder.getView<ImageView>(R.id.iv_more).setOnClickListener {
            // The whole DataItem, not a string, is sent with the share action.
            sendEventMessage("action.home.work.share",item)
        }
    }
    /**
     * 视频数据
     */
    private fun setVideoData(holder: BaseViewHolder, item: DesignWorksData.PlatformData) {
        // Zero counts here use the "— —" placeholder, which differs from the "- -" used in works
        // rows.
        holder.setText(R.id.tv_platform_name,"${MapKeys.platformStr[item.platformType]}数据")
            .setText(R.id.tv_share_num, if (item.shareNum == 0) "— —" else item.shareNum.toString().numberCalculate())
            .setText(R.id.tv_comment_num, if (item.commentNum == 0) "— —" else item.commentNum.toString().numberCalculate())
            .setText(R.id.tv_play_num, if (item.playNum ==0) "— —" else item.playNum.toString().numberCalculate())
            .setText(R.id.tv_praise_num, if (item.zanNum==0) "— —" else item.zanNum.toString().numberCalculate())
        // The icon is looked up by the platform's name string from platformStr, not by
        // platformType, and falls back to a default icon when missing.
        holder.setImageResource(R.id.iv_platform,MapKeys.platformIcon[MapKeys.platformStr[item.platformType]]?:R.mipmap.video_data_douyin)
    }
}
