/*
 * Extends MakeupEffect with its content type. Its own two fields have getters only, and nothing
 * here sets them.
 */
package com.veltatix.capturemodule.makeup;

/**
 * A makeup look: either one composed package (isCompose, by uuid) or filters plus single parts
 * (its effect content).
 */
public class Makeup extends MakeupEffect<MakeupEffectContent> {
    private String uuid;
    private boolean isCompose;

    public String getUuid() {
        return uuid;
    }

    public boolean isIsCompose() {
        return isCompose;
    }
}
