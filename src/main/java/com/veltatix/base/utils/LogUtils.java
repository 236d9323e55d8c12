package com.veltatix.base.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * Log helper (the members that the database code calls).
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object... contents) {
        Log.e(TAG, Arrays.deepToString(contents));
    }
}
