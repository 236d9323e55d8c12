package com.veltatix.engine;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.utils.Utils;

/**
 * The editing engine over the engine SDK.
 */
public class EditorEngine {
    /**
     * Starts the engine SDK's streaming context once, with the licence file.
     */
    public static void init(String licPath) {
        if (NvsStreamingContext.getInstance() == null) {
            NvsStreamingContext.init(Utils.getApp(), licPath, 0);
        }
    }
}
