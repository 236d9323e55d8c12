/*
 * Wraps an event code and a payload and posts them on greenrobot EventBus's default bus, where
 * subscribers tell events apart by getEventType. The constructor is private, so sendEvent is the
 * only way to make and post one.
 */
package com.veltatix.myvideo.event;

import org.greenrobot.eventbus.EventBus;

/**
 * An event posted on the app's event bus: a code saying what happened and the object it concerns.
 */
public class MessageEvent {
    private final int eventType;
    private final Object object;

    private MessageEvent(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    /**
     * Arguments come payload first and code second, the reverse of the constructor's order.
     */
    public static void sendEvent(Object object, int eventType) {
        EventBus.getDefault().post(new MessageEvent(eventType, object));
    }

    public int getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }
}
