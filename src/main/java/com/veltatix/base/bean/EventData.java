package com.veltatix.base.bean;

/**
 * A message posted on the event bus: its action and content.
 */
public class EventData {
    private String action;
    private Object message;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
