/*
 * Binds AiChatData rows in three layouts chosen by item.itemType: a list of suggested topics, a
 * keyword input, and an AI reply with edit and shoot actions. No row changes the adapter's data.
 * Each tap becomes a sendEventMessage call with an action name and usually a string payload. Topic
 * rows build a fresh nested AiCreationAdapter on every bind, and reply rows pick visibility from
 * replyData.state.
 */
package com.cyvavo.adapter.ai

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.showToast
import com.cyvavo.R
import com.cyvavo.entity.ai.AiChatData
import com.cyvavo.utils.ItemDivider

/**
 * Description : 自由创作
 */
class FreeCreationAdapter : BaseMultiItemQuickAdapter<AiChatData, BaseViewHolder>() {
    /**
     * Each item.itemType must be one of these codes, and init maps each code to its row layout.
     */
    companion object{
        const val AI_TOPIC = 0
        const val AI_INPUT = 1
        const val AI_SHOOT = 2
    }

    init {
        addItemType(AI_TOPIC, R.layout.item_ai_topic)
        addItemType(AI_INPUT, R.layout.item_input_topic)
        addItemType(AI_SHOOT, R.layout.item_ai_shoot)
    }

    override fun convert(holder: BaseViewHolder, item: AiChatData) {
        when (item.itemType) {
            AI_TOPIC -> {//AI选题
                // A new layout manager and nested adapter are created on every bind. The divider
                // is added only when the RecyclerView has no decoration yet, so a recycled holder
                // does not stack extra dividers.
                val rvTopic = holder.getView<RecyclerView>(R.id.rv_topic)
                rvTopic.layoutManager = LinearLayoutManager(rvTopic.context)
                val dividerItemDecoration = ItemDivider()
                dividerItemDecoration.setDividerColor(ColorUtils.getColor(R.color.color_EEEEEE))
                dividerItemDecoration.setDividerWith(rvTopic.context.resources.getDimensionPixelSize(R.dimen.dp_1))
                if (rvTopic.itemDecorationCount == 0) rvTopic.addItemDecoration(dividerItemDecoration)
                val aiTopicAdapter = AiCreationAdapter(R.layout.item_model_topic)
                rvTopic.adapter = aiTopicAdapter
                // A null topicData shows an empty list.
                aiTopicAdapter.setList(item.topicData ?: ArrayList())
                // The tapped topic string is sent under the same "action.click.creation" action as
                // the input row, so one handler receives both paths.
                aiTopicAdapter.setOnItemClickListener { adapter, _, position ->
                    sendEventMessage("action.click.creation",adapter.data[position].toString())
                }


                //更换列表
                holder.getView<LinearLayoutCompat>(R.id.ll_reset).setOnClickListener {
                    sendEventMessage("action.change.list")
                }

            }
            AI_INPUT -> {//AI参考
                val etTopic = holder.getView<AppCompatEditText>(R.id.et_topic)
                //AI创作
                holder.getView<AppCompatTextView>(R.id.tv_creation).setOnClickListener {
                    // Trimming means whitespace-only input counts as empty and only shows the
                    // toast.
                    val topicStr = etTopic.text.toString().trim()
                    when {
                        topicStr.isEmpty() -> "请输入关键词或相关话题".showToast()
                        else -> sendEventMessage("action.click.creation",topicStr)
                    }
                }
            }
            AI_SHOOT -> {
                // Rows whose replyData is null are skipped entirely and keep whatever a recycled
                // view last displayed.
                item.replyData?.let {data->
                    logW("----------replyData: ${GsonUtils.toJson(item.replyData)}")
                    // State 0 clears the text and hides the divider and bottom actions. State 1
                    // shows the reply but still hides them. Any other state shows both and wires
                    // the edit and shoot clicks.
                    when (data.state){
                        0->{
                            holder.setText(R.id.tv_topic,"").setGone(R.id.v_line,true).setGone(R.id.ll_bottom,true)
                        }
                        1->{
                            holder.setText(R.id.tv_topic,data.reply).setGone(R.id.v_line,true).setGone(R.id.ll_bottom,true)
                        }
                        else->{
                            holder.setText(R.id.tv_topic,data.reply).setGone(R.id.v_line,false).setGone(R.id.ll_bottom,false)
                            holder.getView<LinearLayoutCompat>(R.id.ll_edit).setOnClickListener {
                                // Edit and shoot send the text read from tv_topic at click time,
                                // not data.reply.
                                sendEventMessage("action.to.edit",holder.getView<AppCompatTextView>(R.id.tv_topic).text.toString())
                            }
                            holder.getView<LinearLayoutCompat>(R.id.ll_shoot).setOnClickListener {
                                sendEventMessage("action.to.shot",holder.getView<AppCompatTextView>(R.id.tv_topic).text.toString())
                            }
                        }
                    }
                }


            }
        }
    }
}
