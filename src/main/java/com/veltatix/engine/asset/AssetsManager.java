package com.veltatix.engine.asset;

/**
 * The app's assets (effects, templates, music).
 */
public class AssetsManager {
    private static final AssetsManager INSTANCE = new AssetsManager();
    private boolean mIsToC;

    public static AssetsManager get() {
        return INSTANCE;
    }

    /**
     * @param isToC true in the consumer configuration
     */
    public void init(boolean isToC) {
        mIsToC = isToC;
    }
}
