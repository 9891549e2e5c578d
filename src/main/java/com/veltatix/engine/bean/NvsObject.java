/*
 * Holds the SDK object a bean wraps together with a map of attachments by key. Only the
 * attachments go through Java serialization; the wrapped object does not.
 */
package com.veltatix.engine.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the engine beans: the SDK object a bean wraps and the attachments kept on it.
 */
public class NvsObject<T> implements Serializable {
    /**
     * Being transient, this reads null after deserialization until setObject is called.
     */
    private transient T object;
    private Map<String, Object> attachment = new HashMap<>();

    public NvsObject() {
    }

    public NvsObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public Object getAttachment(String key) {
        return attachment.get(key);
    }

    public void setAttachment(String key, Object value) {
        attachment.put(key, value);
    }

    public Map<String, Object> getAttachmentMap() {
        return attachment;
    }

    public void setAttachmentAll(Map<String, Object> attachments) {
        // Merges into the existing map rather than replacing it: keys missing from the argument
        // stay, and null is ignored.
        if (attachments != null) {
            attachment.putAll(attachments);
        }
    }
}
