package com.veltatix.engine.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of the app's engine model: holds the engine SDK object that it stands for (not serialized,
 * not cloned) and the app's attachments.
 */
public class NvsObject<T extends com.meicam.sdk.NvsObject> implements Serializable, Cloneable {
    private transient T mObject;
    private HashMap<String, Object> attachment = new HashMap<>();

    public NvsObject() {
    }

    public NvsObject(T object) {
        mObject = object;
    }

    public T getObject() {
        return mObject;
    }

    public void setObject(T object) {
        mObject = object;
    }

    public Object getAttachment(String key) {
        return attachment.get(key);
    }

    public void setAttachment(String key, Object value) {
        attachment.put(key, value);
    }

    /**
     * A copy that is bound to no SDK object, with its own attachment map.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected NvsObject<T> clone() {
        try {
            NvsObject<T> copy = (NvsObject<T>) super.clone();
            copy.mObject = null;
            copy.attachment = new HashMap<>(attachment);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
