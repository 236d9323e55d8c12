/*
 * Colours the status bar. The window must draw system bar backgrounds, hence the flag, or the
 * colour is not shown.
 */
package com.veltatix.base.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class BarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
