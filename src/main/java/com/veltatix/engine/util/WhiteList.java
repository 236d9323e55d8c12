/*
 * Decides whether the device gets engine limits, using only the low-RAM flag that the system
 * activity manager reports.
 */
package com.veltatix.engine.util;

import android.app.ActivityManager;
import android.content.Context;

import com.veltatix.base.utils.Utils;

/**
 * Devices that need engine limits.
 */
public class WhiteList {
    /**
     * @return true on a low-memory device, where the engine keeps few icon readers
     */
    public static boolean isNeedSetMaxIconReaderWhiteList() {
        // A null service gives false, so limits apply only when the system reports a low-RAM
        // device.
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
