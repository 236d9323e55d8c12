/*
 * Reads sizes from the system Resources, so the values come from the device's display metrics and
 * not from any activity's configuration.
 */
package com.veltatix.base.utils;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is not found, and 0 is then returned
        // instead of asking for a size with an invalid id.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
