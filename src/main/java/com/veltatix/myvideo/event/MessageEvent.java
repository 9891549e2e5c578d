/*
 * Carries editor events over the default EventBus. Callers post only through the static sendEvent
 * overloads, and subscribers read the type and whichever payload that type uses.
 */
package com.veltatix.myvideo.event;

import com.veltatix.engine.interf.IBaseInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * An editor event posted on the default EventBus: its type, and an int or float value or an item
 * that some types carry.
 */
public class MessageEvent {
    private final int eventType;
    private int intValue;
    private float floatValue;
    private IBaseInfo baseInfo;

    /**
     * Private, so each event is built and posted in one step by an overload below; a payload the
     * overload does not set keeps its default of 0, 0f or null.
     */
    private MessageEvent(int eventType) {
        this.eventType = eventType;
    }

    public static void sendEvent(int eventType) {
        EventBus.getDefault().post(new MessageEvent(eventType));
    }

    /**
     * The value comes before the type, so sendEvent(3, type) takes this overload and sendEvent(3f,
     * type) takes the float one.
     */
    public static void sendEvent(int intValue, int eventType) {
        MessageEvent event = new MessageEvent(eventType);
        event.intValue = intValue;
        EventBus.getDefault().post(event);
    }

    public static void sendEvent(float floatValue, int eventType) {
        MessageEvent event = new MessageEvent(eventType);
        event.floatValue = floatValue;
        EventBus.getDefault().post(event);
    }

    public static void sendEvent(IBaseInfo baseInfo, int eventType) {
        MessageEvent event = new MessageEvent(eventType);
        event.baseInfo = baseInfo;
        EventBus.getDefault().post(event);
    }

    public int getEventType() {
        return eventType;
    }

    public int getIntValue() {
        return intValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public IBaseInfo getBaseInfo() {
        return baseInfo;
    }
}
