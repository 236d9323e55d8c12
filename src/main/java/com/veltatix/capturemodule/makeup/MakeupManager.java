/*
 * A single shared instance holds two collections: custom makeup data by makeup id, and a set of
 * effect names. Both are returned live rather than copied, so callers' changes go straight into
 * the shared state, and clearing one leaves the other untouched.
 */
package com.veltatix.capturemodule.makeup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the current makeup has put on the camera: its single parts (by makeup id) and the filter
 * effects it added (by package id or name), so that they can be taken off again.
 */
public class MakeupManager {
    private static final MakeupManager INSTANCE = new MakeupManager();
    private final Map<String, MakeupData> mCustomMakeupArgsMap = new HashMap<>();
    private final Set<String> mFxSet = new HashSet<>();

    private MakeupManager() {
    }

    public static MakeupManager getInstance() {
        return INSTANCE;
    }

    public Map<String, MakeupData> getCustomMakeupArgsMap() {
        return mCustomMakeupArgsMap;
    }

    public void addMakeupEffect(String makeupId, MakeupData makeupData) {
        // A later part with the same makeup id replaces the earlier one.
        mCustomMakeupArgsMap.put(makeupId, makeupData);
    }

    public void clearCustomData() {
        mCustomMakeupArgsMap.clear();
    }

    public Set<String> getFxSet() {
        return mFxSet;
    }

    public void putFx(String fx) {
        mFxSet.add(fx);
    }

    /**
     * Forgets the filter effects.
     */
    public void clearData() {
        mFxSet.clear();
    }
}
