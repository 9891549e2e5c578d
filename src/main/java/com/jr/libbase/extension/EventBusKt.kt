/*
 * Posts EventData messages on the default EventBus, built from an action and optional content or
 * passed in ready-made.
 */
@file:JvmName("EventBusKt")

package com.jr.libbase.extension

import com.jr.libbase.entity.EventData
import org.greenrobot.eventbus.EventBus

/**
 * EventBus发送消息
 */
fun sendEventMessage(action: String, content: Any? = null) {
    // Any exception while posting is swallowed.
    try {
        val eventData = EventData()
        eventData.action = action
        eventData.message = content
        EventBus.getDefault().post(eventData)
    } catch (e: Exception) {
    }
}

/**
 * Sends the receiver string as the action with null content.
 */
@JvmName("sendEventMessageOf")
fun String.sendEventMessage() = sendEventMessage(this)

/**
 * EventBus发送消息
 */
fun sendEventMessage(eventData: EventData) {
    // No try here, so posting exceptions reach the caller.
    EventBus.getDefault().post(eventData)
}
