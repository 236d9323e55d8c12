/*
 * Converts dp to px with the system density, rounding to the nearest pixel: 10 dp at density 2.75
 * gives 27.5 + 0.5 = 28.
 */
package com.veltatix.base.utils;

import android.content.res.Resources;

/**
 * Size conversions by the screen density.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
