/*
 * Static logging helper: each one-argument method forwards to its two-argument form with the
 * shared tag. The debug methods set that tag and an enable flag, and later calls read both. Error
 * text reaches android Log.e, and stack traces print, only while the flag is on.
 */
package com.veltatix.net.utils;

import android.util.Log;

/**
 * 描述 打印日志
 */
public class OkLogger {

    private static String tag = "OkGo";
    private static boolean isLogEnable = true;

    public static void d(String text) {
        d(tag, text);
    }

    public static void e(String text) {
        e(tag, text);
    }

    public static void i(String text) {
        i(tag, text);
    }

    public static void v(String text) {
        v(tag, text);
    }

    public static void w(String text) {
        w(tag, text);
    }

    public static void printStackTrace(Throwable t) {
        if (isLogEnable) {
            if (t != null) t.printStackTrace();
        }
    }

    /**
     * Keeps the current tag and changes only the enable flag.
     */
    public static void debug(boolean logEnable) {
        debug(tag, logEnable);
    }

    public static void debug(String tag, boolean logEnable) {
        OkLogger.tag = tag;
        OkLogger.isLogEnable = logEnable;
    }

    public static void d(String TAG, String text) {
    }

    public static void e(String TAG, String text) {
        if (isLogEnable) Log.e(TAG, text);
    }

    public static void i(String TAG, String text) {
    }

    public static void v(String TAG, String text) {
    }

    public static void w(String TAG, String text) {
    }
}
