package com.veltatix.base.utils;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
