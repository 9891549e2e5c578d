/*
 * Wraps an action string and an optional payload in EventData and posts it on the default
 * EventBus. Any exception is swallowed.
 */
package com.cyvavo.extension

import com.veltatix.base.bean.EventData
import org.greenrobot.eventbus.EventBus

fun sendEventMessage(action: String,content: Any? = null){
    try {
        val eventData = EventData()
        eventData.action = action
        eventData.message = content
        EventBus.getDefault().post(eventData)
    }catch (ex: Exception){

    }
}
