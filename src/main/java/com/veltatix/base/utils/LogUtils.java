package com.veltatix.base.utils;

import android.util.Log;

/**
 * Log helper.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object... contents) {
        StringBuilder builder = new StringBuilder();
        for (Object content : contents) {
            builder.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : content);
        }
        Log.e(TAG, builder.toString());
    }
}
