/*
 * Shared base, extended by LMeicamTrackVideoFx, that supplies a keyframe holder, a free-form
 * attachment map and an extra tag. It is Serializable, so these fields travel with subclasses
 * through Java serialization.
 */
package com.veltatix.engine.local;

import com.veltatix.engine.bean.LMeicamKeyFrameHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LNvsObject implements Cloneable, Serializable {

    private LMeicamKeyFrameHolder keyFrameProcessor;

    private Map<String, Object> attachment = new HashMap<>();

    private String extraTag;

    public Map<String, Object> getAttachment() {
        return attachment;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public LMeicamKeyFrameHolder getKeyFrameProcessor() {
        return keyFrameProcessor;
    }

    public void setAttachment(Map<String, Object> attachment) {
        this.attachment = attachment;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setKeyFrameProcessor(LMeicamKeyFrameHolder keyFrameProcessor) {
        this.keyFrameProcessor = keyFrameProcessor;
    }

    /**
     * The null check matters because setAttachment accepts null; in that case every key lookup
     * returns null instead of throwing.
     */
    public Object getAttachment(String key) {
        if (attachment != null) {
            return attachment.get(key);
        }
        return null;
    }
}
