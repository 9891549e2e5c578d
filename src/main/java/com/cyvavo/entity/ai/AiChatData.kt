/*
 * Multi-type list item whose itemType picks the view, holding optional topics and reply data.
 */
package com.cyvavo.entity.ai

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jr.libbase.entity.ai.ChatData

data class AiChatData(override val itemType: Int) : MultiItemEntity {
    var topicData:List<String>?=null
    var replyData: ChatData?=null
}
