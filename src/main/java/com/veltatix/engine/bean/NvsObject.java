/*
 * Base for the engine models: pairs each model with the SDK object it stands for. The reference is
 * transient, so serializing drops it, and clone() clears it, so a copy always starts unbound until
 * setObject or a bind call gives it a new SDK object.
 */
package com.veltatix.engine.bean;

import java.io.Serializable;

/**
 * Base of the app's engine model: holds the engine SDK object that it stands for (not serialized,
 * not cloned).
 */
public class NvsObject<T extends com.meicam.sdk.NvsObject> implements Serializable, Cloneable {
    private transient T mObject;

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

    /**
     * A copy that is bound to no SDK object.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected NvsObject<T> clone() {
        try {
            NvsObject<T> copy = (NvsObject<T>) super.clone();
            // Clearing the copy's reference keeps two models from driving one SDK object.
            copy.mObject = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as this class implements Cloneable; it is wrapped so that callers
            // need not catch a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
