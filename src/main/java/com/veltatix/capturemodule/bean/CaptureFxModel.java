/*
 * Keeps one FxInfo per effect kind in a map. Callers fetch an entry by kind and change it in
 * place, so the stored entry reflects the change without being added again.
 */
package com.veltatix.capturemodule.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The capture effects in use, by kind ("filter", "prop"): which effect and how it is applied.
 */
public class CaptureFxModel {
    /** The effect is an installed package, named by its id. */
    public static final int FXMODE_PACKAGE = 1;
    /**
     * Keyed by effect kind, with one entry per kind.
     */
    private final Map<String, FxInfo> mFxInfoMap = new HashMap<>();

    public void addFxInfo(String type, FxInfo fxInfo) {
        // Adding a kind again replaces its earlier entry.
        mFxInfoMap.put(type, fxInfo);
    }

    /**
     * @return null when none of that kind was added
     */
    public FxInfo getFxInfo(String type) {
        return mFxInfoMap.get(type);
    }

    public static class FxInfo {
        private String fxId;
        private int fxMode;

        public String getFxId() {
            return fxId;
        }

        public void setFxId(String fxId) {
            this.fxId = fxId;
        }

        public void setFxMode(int fxMode) {
            this.fxMode = fxMode;
        }
    }
}
